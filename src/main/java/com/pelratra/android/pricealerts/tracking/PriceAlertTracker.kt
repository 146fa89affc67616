/*
 * Turns price-alert user actions into analytics events sent through the injected TrackingManager's
 * trackGAEvent. Every public method maps one action to a fixed action string under the shared
 * "watchlist" category and sends it at once. Some methods also send a label, either to tell alert
 * kinds apart or to carry a toggle's new state. Two private helpers build the create-alert and
 * toggle events. No state is kept between calls, so the methods can be called in any order.
 */
package com.pelratra.android.pricealerts.tracking

import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Koin resolves the manager through KoinComponent, so a TrackingManager definition must be
 * registered in the running Koin context before the first track call, or that call throws.
 */
class PriceAlertTracker : KoinComponent {

    /**
     * inject() is lazy, so resolution happens on the first event sent rather than when the tracker
     * is constructed.
     */
    private val trackingManager: TrackingManager by inject()

    /**
     * Uses the two-argument trackGAEvent form, so no label is sent; most single-purpose events
     * here follow this pattern.
     */
    fun trackAlertDeleted() {
        trackingManager.trackGAEvent(CATEGORY, "price-alert-deleted")
    }

    /**
     * All nine create-alert methods share the "create-alert" action and differ only in label, so
     * trackCreateAlertHotel sends (watchlist, create-alert, hotel).
     */
    fun trackCreateAlertHotel() {
        trackCreateAlert("hotel")
    }

    fun trackCreateAlertLowestAnytime() {
        trackCreateAlert("flight-lowest-fare-anytime")
    }

    fun trackCreateAlertLowestMonthly() {
        trackCreateAlert("flight-lowest-fare-monthly")
    }

    fun trackCreateAlertLowestUpcomingWeekends() {
        trackCreateAlert("flight-lowest-fare-upcoming-weekends")
    }

    fun trackCreateAlertOneWay() {
        trackCreateAlert("flight-exact-dates-one-way")
    }

    fun trackCreateAlertRoundTrip() {
        trackCreateAlert("flight-exact-dates-round-trip")
    }

    fun trackCreateAlertTopCitiesAnytime() {
        trackCreateAlert("flight-top-cities-anytime")
    }

    fun trackCreateAlertTopCitiesMonthly() {
        trackCreateAlert("flight-top-cities-monthly")
    }

    fun trackCreateAlertTopCitiesUpcomingWeekends() {
        trackCreateAlert("flight-top-cities-upcoming-weekends")
    }

    /**
     * Builds every create-alert event, so changing the action string here changes all nine of them
     * at once.
     */
    private fun trackCreateAlert(label: String) {
        trackingManager.trackGAEvent(CATEGORY, "create-alert", label)
    }

    fun trackCreatePriceAlertFormError() {
        trackingManager.trackGAEvent(CATEGORY, "create-price-alert-form-error")
    }

    fun trackCreatePriceAlertNetworkError() {
        trackingManager.trackGAEvent(CATEGORY, "create-price-alert-network-error")
    }

    fun trackEditAlert() {
        trackingManager.trackGAEvent(CATEGORY, "edit-alert")
    }

    fun trackEmptyViewCreateAlertClicked() {
        trackingManager.trackGAEvent(CATEGORY, "add-alert-empty-view-label")
    }

    fun trackHeaderCreateAlertClicked() {
        trackingManager.trackGAEvent(CATEGORY, "add-alert-header-view")
    }

    fun trackMenuItemCreateAlertClicked() {
        trackingManager.trackGAEvent(CATEGORY, "add-alert-menu-item")
    }

    fun trackMenuItemRefreshClicked() {
        trackingManager.trackGAEvent(CATEGORY, "refresh-menu-item")
    }

    fun trackPresentedRemovePriceAlertConfirmation() {
        trackingManager.trackGAEvent(CATEGORY, "presented-remove-price-alert-confirmation")
    }

    fun trackPriceAlertAddedViaForecast() {
        trackingManager.trackGAEvent(CATEGORY, "price-alert-added-via-forecast")
    }

    fun trackPriceAlertAddedViaSearch() {
        trackingManager.trackGAEvent(CATEGORY, "price-alert-added-via-search")
    }

    /**
     * The three toggle methods each use a distinct action and pass the new switch state on as the
     * label.
     */
    fun trackPriceAlertPriceAlertToggled(newState: Boolean) {
        trackPriceAlertToggled("toggle-price-alert-price-alert", newState)
    }

    fun trackPriceAlertRemovedViaForecast() {
        trackingManager.trackGAEvent(CATEGORY, "price-alert-removed-via-forecast")
    }

    fun trackPriceAlertRemovedViaSearch() {
        trackingManager.trackGAEvent(CATEGORY, "price-alert-removed-via-search")
    }

    fun trackPriceAlertResultToggled(newState: Boolean) {
        trackPriceAlertToggled("toggle-price-alert-result", newState)
    }

    fun trackPriceAlertSearchToggled(newState: Boolean) {
        trackPriceAlertToggled("toggle-price-alert-search", newState)
    }

    fun trackPullToRefresh() {
        trackingManager.trackGAEvent(CATEGORY, "pull-to-refresh")
    }

    fun trackRemovePriceAlertViaEdit() {
        trackingManager.trackGAEvent(CATEGORY, "remove-price-alert-via-edit")
    }

    fun trackSearchRecentlyFoundFlight() {
        trackingManager.trackGAEvent(CATEGORY, "search-recently-found-flight")
    }

    fun trackSearchRecentlyFoundHotel() {
        trackingManager.trackGAEvent(CATEGORY, "search-recently-found-hotel")
    }

    fun trackSearchSeeAllFlights() {
        trackingManager.trackGAEvent(CATEGORY, "search-see-all-flights")
    }

    fun trackSearchSeeAllHotels() {
        trackingManager.trackGAEvent(CATEGORY, "search-see-all-hotels")
    }

    fun trackShowFareDisclosure() {
        trackingManager.trackGAEvent(CATEGORY, "show-fare-disclosure")
    }

    fun trackSwipeToDelete() {
        trackingManager.trackGAEvent(CATEGORY, "swipe-to-delete")
    }

    fun trackUserCanceledPriceAlertRemoval() {
        trackingManager.trackGAEvent(CATEGORY, "user-canceled-price-alert-removal")
    }

    fun trackViewEventResults() {
        trackingManager.trackGAEvent(CATEGORY, "view-event-results")
    }

    /**
     * The four view-details methods share VIEW_ALERT_DETAILS_ACTION and differ only in label;
     * trackViewHotel also uses this action even though its name does not say so.
     */
    fun trackViewFlightExactDatesDetails() {
        trackingManager.trackGAEvent(CATEGORY, VIEW_ALERT_DETAILS_ACTION, "flight-exact-dates")
    }

    fun trackViewFlightLowestFaresDetails() {
        trackingManager.trackGAEvent(CATEGORY, VIEW_ALERT_DETAILS_ACTION, "flight-lowest-fares")
    }

    fun trackViewFlightTopCitiesDetails() {
        trackingManager.trackGAEvent(CATEGORY, VIEW_ALERT_DETAILS_ACTION, "flight-top-cities")
    }

    fun trackViewHotel() {
        trackingManager.trackGAEvent(CATEGORY, VIEW_ALERT_DETAILS_ACTION, "hotel")
    }

    /**
     * The Boolean becomes a string label, so trackPriceAlertSearchToggled(false) sends (watchlist,
     * toggle-price-alert-search, 0), and true sends "1".
     */
    private fun trackPriceAlertToggled(action: String, newState: Boolean) {
        trackingManager.trackGAEvent(CATEGORY, action, if (newState) "1" else "0")
    }

    companion object {
        /**
         * This category is attached to every event the class sends; it is public, so other code
         * can refer to the same value.
         */
        const val CATEGORY = "watchlist"
        const val VIEW_ALERT_DETAILS_ACTION = "view-alert-details"
    }
}
