/*
 * Reports search screens and sorting changes to the Vestigo tracker, one set of calls per travel
 * vertical. Each public ResultsPageTracker override fixes a Vertical and hands off to a private
 * helper. The helper picks a page name and ends in either trackPageView or the sorting-change
 * builder. Every event gets a context made of the vertical's trackingName, the page, the domain
 * from ApplicationSettings, a new client context from the tracker and the optional search id. The
 * class keeps no state of its own, so its methods can be called in any order.
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.appbase.tracking.ResultsPageTracker
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoObjectValuePayload
import java.time.ZonedDateTime

class SearchEventTracker(
        private val tracker: VestigoTracker,
        private val applicationSettings: ApplicationSettings
) : ResultsPageTracker {

    // Sends a "show" view event for the given page of a vertical, without payload
    private fun trackPageView(searchId: String?, vertical: Vertical, page: String) {
        // The timestamp is taken when the event is built, so a call made late records the later
        // time rather than when the screen appeared.
        tracker.trackEvent(VestigoEvent(
                eventType = VestigoEventType.VIEW,
                eventName = EVENT_NAME_SHOW,
                context = VestigoEventContext(
                        VestigoEventReference(vertical.trackingName, page),
                        applicationSettings.domain,
                        tracker.createContextClient(),
                        searchId
                ),
                timeStamp = ZonedDateTime.now()
        ))
    }

    /**
     * Cars, flights and hotels all report the provider page under the same page string, so only
     * the vertical part of the reference tells them apart.
     */
    private fun trackProviderPageView(searchId: String?, vertical: Vertical) {
        trackPageView(searchId, vertical, "BookItPage")
    }

    /**
     * Sorting changes go out as EVENT rather than VIEW and are always tied to the "results" page.
     * eventObject passes through as it is, even when null, while a null eventValue becomes
     * "unknown". For example, (null, null) yields the payload (null, "unknown").
     */
    private fun trackResultsPageSortingChangeEvent(searchId: String?, vertical: Vertical, eventObject: String?, eventValue: String?) {
        // These arguments are positional, so reordering them would bind them to different
        // constructor parameters.
        tracker.trackEvent(VestigoEvent(
                VestigoEventType.EVENT,
                EVENT_NAME_SORTING_CHANGE,
                VestigoObjectValuePayload(eventObject, eventValue ?: PAYLOAD_EVENT_VALUE_UNKNOWN),
                VestigoEventContext(
                        VestigoEventReference(vertical.trackingName, "results"),
                        applicationSettings.domain,
                        tracker.createContextClient(),
                        searchId
                ),
                ZonedDateTime.now()
        ))
    }

    /**
     * The helpers from here on map a kind of screen to one fixed page string shared by every
     * vertical that reports it. Changing a string here changes it for all of those verticals at
     * once.
     */
    private fun trackSearchResultDetailsView(searchId: String?, vertical: Vertical) {
        trackPageView(searchId, vertical, "details")
    }

    private fun trackSearchResultMapView(searchId: String?, vertical: Vertical) {
        trackPageView(searchId, vertical, "results-mapview")
    }

    private fun trackSearchResultsPageView(searchId: String?, vertical: Vertical) {
        trackPageView(searchId, vertical, "results")
    }

    private fun trackWhiskyPageView(searchId: String?, vertical: Vertical) {
        trackPageView(searchId, vertical, "checkout")
    }

    /**
     * Only cars and hotels report a map view; this class has no flights map override.
     */
    override fun trackCarsMapView(searchId: String?) {
        trackSearchResultMapView(searchId, Vertical.CARS)
    }

    override fun trackCarsProviderPageView(searchId: String?) {
        trackProviderPageView(searchId, Vertical.CARS)
    }

    override fun trackCarsResultDetailsPageView(searchId: String?) {
        trackSearchResultDetailsView(searchId, Vertical.CARS)
    }

    override fun trackCarsResultsPageSortingChangeEvent(searchId: String?, eventObject: String?, eventValue: String?) {
        trackResultsPageSortingChangeEvent(searchId, Vertical.CARS, eventObject, eventValue)
    }

    override fun trackCarsResultsPageView(searchId: String?) {
        trackSearchResultsPageView(searchId, Vertical.CARS)
    }

    override fun trackCarsWhiskyPageView(searchId: String?) {
        trackWhiskyPageView(searchId, Vertical.CARS)
    }

    /**
     * Price forecast exists only for flights, so it calls trackPageView directly with its own page
     * name instead of going through a shared helper.
     */
    override fun trackFlightsPriceForecastView(searchId: String?) {
        trackPageView(searchId, Vertical.FLIGHTS, "pricepredict")
    }

    override fun trackFlightsProviderPageView(searchId: String?) {
        trackProviderPageView(searchId, Vertical.FLIGHTS)
    }

    override fun trackFlightsResultDetailsPageView(searchId: String?) {
        trackSearchResultDetailsView(searchId, Vertical.FLIGHTS)
    }

    override fun trackFlightsResultsPageSortingChangeEvent(searchId: String?, eventObject: String?, eventValue: String?) {
        trackResultsPageSortingChangeEvent(searchId, Vertical.FLIGHTS, eventObject, eventValue)
    }

    override fun trackFlightsResultsPageView(searchId: String?) {
        trackSearchResultsPageView(searchId, Vertical.FLIGHTS)
    }

    override fun trackFlightsWhiskyPageView(searchId: String?) {
        trackWhiskyPageView(searchId, Vertical.FLIGHTS)
    }

    override fun trackHotelsMapView(searchId: String?) {
        trackSearchResultMapView(searchId, Vertical.HOTELS)
    }

    override fun trackHotelsProviderPageView(searchId: String?) {
        trackProviderPageView(searchId, Vertical.HOTELS)
    }

    override fun trackHotelsResultDetailsPageView(searchId: String?) {
        trackSearchResultDetailsView(searchId, Vertical.HOTELS)
    }

    override fun trackHotelsResultsPageSortingChangeEvent(searchId: String?, eventObject: String?, eventValue: String?) {
        trackResultsPageSortingChangeEvent(searchId, Vertical.HOTELS, eventObject, eventValue)
    }

    override fun trackHotelsResultsPageView(searchId: String?) {
        trackSearchResultsPageView(searchId, Vertical.HOTELS)
    }

    override fun trackHotelsWhiskyPageView(searchId: String?) {
        trackWhiskyPageView(searchId, Vertical.HOTELS)
    }

    /**
     * Packages and ground transfer take no search id and pass null into the event context.
     */
    override fun trackPackagesResultsPageView() {
        trackSearchResultsPageView(null, Vertical.PACKAGES)
    }

    override fun trackGroundTransferResultsPageView() {
        // Ground transfer results are a web page without a search id of their own.
        trackSearchResultsPageView(null, Vertical.GROUND_TRANSFER)
    }

    /**
     * Every vertical shares these event names. The vertical and page in the reference are what
     * tell one screen from another.
     */
    companion object {
        private const val EVENT_NAME_SHOW = "show"
        private const val EVENT_NAME_SORTING_CHANGE = "sortresults"

        /**
         * Stands in only for a missing sorting value, never for a missing sorting object.
         */
        private const val PAYLOAD_EVENT_VALUE_UNKNOWN = "unknown"
    }
}
