/*
 * Turns search-filter interactions on the cars, flights and hotels results pages into Vestigo
 * events. There are two paths. Filter edits, expand/collapse/reset and price-mode switches go
 * through trackFilterChanges, which sends one "filters" EVENT per payload, tagged with the
 * searchId. No-or-low-results clicks go through trackNoOrLowResultsClicks, which sends a single
 * "click" ACTION with no searchId. The per-vertical overrides only choose the Vertical and build
 * the payloads; batched changes are converted by the private toPayloadChange extensions. The
 * "Stays" methods map to Vertical.HOTELS.
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.appbase.tracking.SearchFilterTracking
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoFilterChangesPayload
import com.pelratra.android.core.vestigo.model.payload.VestigoNoOrLowResultsPayload
import com.pelratra.android.core.vestigo.model.payload.VestigoNoOrLowResultsPayloadEventValue
import java.time.ZonedDateTime

internal class FilterVestigoTracker(
    private val vestigoTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings,
) : SearchFilterTracking {

    /**
     * Builds one context and reuses it for every payload in the list, so a batch shares its
     * searchId and client. Each event still gets its own now() timestamp inside the loop. An empty
     * list sends nothing, and three changes send three separate events in list order.
     */
    private fun trackFilterChanges(
        searchId: String?,
        vertical: Vertical,
        payloads: List<VestigoFilterChangesPayload>
    ) {
        val reference = VestigoEventReference(vertical.trackingName, "results")
        // searchId may be null and is passed through as-is.
        val context = VestigoEventContext(
            eventReference = reference,
            domain = applicationSettings.domain,
            client = vestigoTracker.createContextClient(),
            searchId = searchId
        )
        payloads.forEach { item ->
            vestigoTracker.trackEvent(
                VestigoEvent(
                    eventType = VestigoEventType.EVENT,
                    eventName = EVENT_NAME_FILTERS,
                    payload = item,
                    context = context,
                    timeStamp = ZonedDateTime.now()
                )
            )
        }
    }

    /**
     * filter is used only when isIndividual is true. A clear-all call drops it even if a value was
     * given. Unlike trackFilterChanges, the context here has no searchId.
     */
    private fun trackNoOrLowResultsClicks(
        vertical: Vertical,
        isIndividual: Boolean,
        filter: String? = null
    ) {
        val reference = VestigoEventReference(vertical.trackingName, "results")
        val context = VestigoEventContext(
            eventReference = reference,
            domain = applicationSettings.domain,
            client = vestigoTracker.createContextClient()
        )
        // With isIndividual true and a filter key, the payload is INDIVIDUAL with that key as
        // filterName. With isIndividual false, it is CLEAR_ALL with a null filterName.
        val payload = VestigoNoOrLowResultsPayload(
            eventValue = if (isIndividual) VestigoNoOrLowResultsPayloadEventValue.INDIVIDUAL else VestigoNoOrLowResultsPayloadEventValue.CLEAR_ALL,
            filterName = if (isIndividual) filter else null
        )
        // This is the only place in this class that uses the ACTION event type; the filter-change
        // path sends EVENT.
        vestigoTracker.trackEvent(
            VestigoEvent(
                eventType = VestigoEventType.ACTION,
                eventName = EVENT_NAME_CLICK,
                payload = payload,
                context = context,
                timeStamp = ZonedDateTime.now()
            )
        )
    }

    /**
     * Wraps the filter's key as the event object and the expand/collapse/reset key as the event
     * value, in a single-payload list. No eventAction is set.
     */
    override fun trackCarsExpandCollapseReset(
        searchId: String?,
        filter: SearchFilterTracking.CarFilter,
        change: SearchFilterTracking.ExpandCollapseAction,
    ) {
        trackFilterChanges(
            searchId = searchId,
            vertical = Vertical.CARS,
            payloads = listOf(
                VestigoFilterChangesPayload(
                    eventObject = filter.trackingKey,
                    eventValue = change.trackingKey
                )
            )
        )
    }

    /**
     * Each change is mapped in order. The resulting list size decides how many events are sent.
     */
    override fun trackCarsFilterChanges(
        searchId: String?,
        changes: List<SearchFilterTracking.CarsFilterChange>,
    ) {
        trackFilterChanges(
            searchId = searchId,
            vertical = Vertical.CARS,
            payloads = changes.map { it.toPayloadChange() }
        )
    }

    /**
     * A price-mode switch is recorded as a change of the PRICE_TYPE filter, with the selected
     * mode's key as the value.
     */
    override fun trackCarsPriceModeChange(
        searchId: String?,
        priceMode: SearchFilterTracking.CarPriceMode,
    ) {
        trackFilterChanges(
            searchId = searchId,
            vertical = Vertical.CARS,
            payloads = listOf(
                VestigoFilterChangesPayload(
                    eventObject = SearchFilterTracking.CarFilter.PRICE_TYPE.trackingKey,
                    eventValue = priceMode.trackingKey,
                )
            )
        )
    }

    /**
     * Same shape as the cars version, only with Vertical.FLIGHTS and the flight filter type.
     */
    override fun trackFlightsExpandCollapseReset(
        searchId: String?,
        filter: SearchFilterTracking.FlightFilter,
        change: SearchFilterTracking.ExpandCollapseAction,
    ) {
        trackFilterChanges(
            searchId = searchId,
            vertical = Vertical.FLIGHTS,
            payloads = listOf(
                VestigoFilterChangesPayload(
                    eventObject = filter.trackingKey,
                    eventValue = change.trackingKey
                )
            )
        )
    }

    override fun trackFlightsFilterChanges(
        searchId: String?,
        changes: List<SearchFilterTracking.FlightsFilterChange>,
    ) {
        trackFilterChanges(
            searchId = searchId,
            vertical = Vertical.FLIGHTS,
            payloads = changes.map { it.toPayloadChange() }
        )
    }

    /**
     * Uses the flight PRICE_TYPE key as the object, mirroring trackCarsPriceModeChange.
     */
    override fun trackFlightsPriceModeChange(
        searchId: String?,
        priceMode: SearchFilterTracking.FlightPriceMode,
    ) {
        trackFilterChanges(
            searchId = searchId,
            vertical = Vertical.FLIGHTS,
            payloads = listOf(
                VestigoFilterChangesPayload(
                    eventObject = SearchFilterTracking.FlightFilter.PRICE_TYPE.trackingKey,
                    eventValue = priceMode.trackingKey,
                )
            )
        )
    }

    /**
     * Hotel filters follow the same single-payload pattern under Vertical.HOTELS.
     */
    override fun trackHotelsExpandCollapseReset(
        searchId: String?,
        filter: SearchFilterTracking.HotelFilter,
        change: SearchFilterTracking.ExpandCollapseAction,
    ) {
        trackFilterChanges(
            searchId = searchId,
            vertical = Vertical.HOTELS,
            payloads = listOf(
                VestigoFilterChangesPayload(
                    eventObject = filter.trackingKey,
                    eventValue = change.trackingKey
                )
            )
        )
    }

    override fun trackHotelsFilterChanges(
        searchId: String?,
        changes: List<SearchFilterTracking.HotelsFilterChange>,
    ) {
        trackFilterChanges(
            searchId = searchId,
            vertical = Vertical.HOTELS,
            payloads = changes.map { it.toPayloadChange() }
        )
    }

    override fun trackHotelsPriceModeChange(
        searchId: String?,
        priceMode: SearchFilterTracking.HotelPriceMode,
    ) {
        // Same PRICE_TYPE mapping as the other verticals, using the hotel filter enum.
        trackFilterChanges(
            searchId = searchId,
            vertical = Vertical.HOTELS,
            payloads = listOf(
                VestigoFilterChangesPayload(
                    eventObject = SearchFilterTracking.HotelFilter.PRICE_TYPE.trackingKey,
                    eventValue = priceMode.trackingKey,
                )
            )
        )
    }

    /**
     * Clear-all sends no filter name, because isIndividual is false.
     */
    override fun trackNoOrLowResultsCarsClearAll() {
        trackNoOrLowResultsClicks(
            vertical = Vertical.CARS,
            isIndividual = false
        )
    }

    override fun trackNoOrLowResultsFlightsClearAll() {
        trackNoOrLowResultsClicks(
            vertical = Vertical.FLIGHTS,
            isIndividual = false
        )
    }

    /**
     * The filter's key becomes filterName in the INDIVIDUAL payload.
     */
    override fun trackNoOrLowResultsIndividualCarsFilterReset(filter: SearchFilterTracking.CarFilter) {
        trackNoOrLowResultsClicks(
            vertical = Vertical.CARS,
            isIndividual = true,
            filter = filter.trackingKey
        )
    }

    override fun trackNoOrLowResultsIndividualFlightsFilterReset(filter: SearchFilterTracking.FlightFilter) {
        trackNoOrLowResultsClicks(
            vertical = Vertical.FLIGHTS,
            isIndividual = true,
            filter = filter.trackingKey
        )
    }

    /**
     * Stays resets are reported under Vertical.HOTELS.
     */
    override fun trackNoOrLowResultsIndividualStaysFilterReset(filter: SearchFilterTracking.HotelFilter) {
        trackNoOrLowResultsClicks(
            vertical = Vertical.HOTELS,
            isIndividual = true,
            filter = filter.trackingKey
        )
    }

    /**
     * Stays clear-all is also reported under Vertical.HOTELS.
     */
    override fun trackNoOrLowResultsStaysClearAll() {
        trackNoOrLowResultsClicks(
            vertical = Vertical.HOTELS,
            isIndividual = false
        )
    }

    /**
     * Only car changes fill differentDrop, taken from differentDropOff when it is present.
     * action is likewise sent only when present.
     */
    private fun SearchFilterTracking.CarsFilterChange.toPayloadChange() = VestigoFilterChangesPayload(
        eventObject = filter?.trackingKey,
        eventValue = value,
        eventAction = action?.trackingKey,
        eventContext = context,
        differentDrop = differentDropOff?.trackingKey
    )

    /**
     * Hotels add hid, bid and nhid, passed through unchanged, and never set differentDrop. A null
     * filter or action yields a null object or action key.
     */
    private fun SearchFilterTracking.HotelsFilterChange.toPayloadChange() = VestigoFilterChangesPayload(
        eventObject = filter?.trackingKey,
        eventValue = value,
        eventAction = action?.trackingKey,
        eventContext = context,
        hid = hid,
        bid = bid,
        nhid = nhid
    )

    /**
     * Flights carry only the four fields common to all verticals, with no vertical-specific
     * extras.
     */
    private fun SearchFilterTracking.FlightsFilterChange.toPayloadChange() = VestigoFilterChangesPayload(
        eventObject = filter?.trackingKey,
        eventValue = value,
        eventAction = action?.trackingKey,
        eventContext = context
    )

    /**
     * "filters" names every filter-change event and "click" names every no-or-low-results event.
     */
    companion object {
        private const val EVENT_NAME_CLICK = "click"
        private const val EVENT_NAME_FILTERS = "filters"
    }
}
