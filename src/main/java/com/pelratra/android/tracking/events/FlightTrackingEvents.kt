/*
 * Sends the flight search form's taps and changes to Google Analytics through the TrackingManager,
 * always under the flight-search-form category. Single-trip form events use the tab's
 * googleAnalyticsKey as the label. Multi-city leg events put the leg number in the value.
 * Submitting a search sends both the label and the leg count. Each public method forwards one
 * fixed action to the private trackEvent.
 */
package com.pelratra.android.tracking.events

import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.params.FlightSearchTab
import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Events of the flight search forms and their option dialogs. Where the form type is known, it is
 * the label; for multi-city legs the value is the leg number.
 */
object FlightTrackingEvents {

    private const val CATEGORY = "flight-search-form"

    /**
     * The TrackingManager is looked up from Koin on every call rather than held. Label and value
     * default to null, so most actions send neither.
     */
    private fun trackEvent(action: String, label: String? = null, value: Long? = null) {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, action, label, value)
    }

    @JvmStatic
    fun onSearchTypeTapped(pageType: FlightSearchTab?) {
        // The label is the tab's googleAnalyticsKey. A null tab still sends the event, just
        // without a label.
        trackEvent("search-type-tapped", pageType?.googleAnalyticsKey)
    }

    @JvmStatic
    fun onFlightOriginTapped(pageType: FlightSearchTab?) {
        trackEvent("origin-tapped", pageType?.googleAnalyticsKey)
    }

    @JvmStatic
    fun onFlightDestinationTapped(pageType: FlightSearchTab?) {
        trackEvent("destination-tapped", pageType?.googleAnalyticsKey)
    }

    @JvmStatic
    fun onFlightDatesTapped(pageType: FlightSearchTab?) {
        trackEvent("dates-tapped", pageType?.googleAnalyticsKey)
    }

    @JvmStatic
    fun onFlightSearchOptionsTapped(pageType: FlightSearchTab?) {
        trackEvent("search-options-tapped", pageType?.googleAnalyticsKey)
    }

    @JvmStatic
    fun onMulticityFlightOriginTapped(legNum: Int) {
        // The leg number is sent unchanged, widened to a Long, with no label.
        trackEvent("multicity-origin-tapped", null, legNum.toLong())
    }

    @JvmStatic
    fun onMulticityFlightDestinationTapped(legNum: Int) {
        trackEvent("multicity-destination-tapped", null, legNum.toLong())
    }

    @JvmStatic
    fun onMulticityFlightDatesTapped(legNum: Int) {
        trackEvent("multicity-dates-tapped", null, legNum.toLong())
    }

    @JvmStatic
    fun onMulticityAddLegTapped() {
        trackEvent("multicity-add-leg-tapped")
    }

    @JvmStatic
    fun onMulticityRemoveLegTapped() {
        // Both remove-leg overloads send the same action. This one has no value, while the one
        // below carries the leg number, so reports see the same action with and without a value.
        trackEvent("multicity-remove-leg-tapped")
    }

    @JvmStatic
    fun onMulticityRemoveLegTapped(legNum: Int) {
        trackEvent("multicity-remove-leg-tapped", null, legNum.toLong())
    }

    @JvmStatic
    fun onMulticityConfirmRemoveLegTapped() {
        trackEvent("multicity-confirm-remove-leg-tapped")
    }

    /**
     * The value is the number of legs the multi-city form has now.
     */
    @JvmStatic
    fun onMulticityLegsCountChanged(legsCount: Int) {
        trackEvent("multicity-legs-count-changed", null, legsCount.toLong())
    }

    @JvmStatic
    fun onOriginChanged() {
        trackEvent("origin-changed")
    }

    @JvmStatic
    fun onDestinationChanged() {
        trackEvent("destination-changed")
    }

    @JvmStatic
    fun onOriginDestinationSwap() {
        trackEvent("origin-destination-swap")
    }

    @JvmStatic
    fun onDatesChanged() {
        trackEvent("dates-changed")
    }

    @JvmStatic
    fun onPtcParamsChanged() {
        trackEvent("travelers-changed")
    }

    @JvmStatic
    fun onCabinClassChanged() {
        trackEvent("cabin-class-changed")
    }

    @JvmStatic
    fun onFlightCabinClassTapped() {
        trackEvent("cabin-class-tapped")
    }

    @JvmStatic
    fun onCabinClassApplyTapped() {
        trackEvent("cabin-class-apply-tapped")
    }

    @JvmStatic
    fun onDecrementTravelerTapped() {
        trackEvent("decrement-traveler-tapped")
    }

    @JvmStatic
    fun onIncrementTravelerTapped() {
        trackEvent("increment-traveler-tapped")
    }

    @JvmStatic
    fun onTravelersApplyTapped() {
        trackEvent("travelers-apply-tapped")
    }

    @JvmStatic
    fun onFlightSearchOptionsApplyTapped() {
        trackEvent("search-options-apply-tapped")
    }

    @JvmStatic
    fun onIncludedBagsApplyTapped() {
        trackEvent("included-bags-apply-tapped")
    }

    @JvmStatic
    fun onStopsApplyTapped() {
        trackEvent("stops-apply-tapped")
    }

    /**
     * The label is the form type; the value is the number of legs of the request.
     */
    @JvmStatic
    fun onSearchSubmitted(pageType: FlightSearchTab?, request: StreamingFlightSearchRequest?) {
        // The value is the number of legs in the request, so a three-leg multi-city request sends
        // 3. A null request or null legs list sends no value, and a null tab drops only the label.
        trackEvent("search-submitted", pageType?.googleAnalyticsKey, request?.legs?.size?.toLong())
    }
}
