/*
 * Builds "resultdetail" events for actions on a result's details screen and sends them through the
 * Vestigo tracker. Each public override picks a Vertical and an event object, then calls the
 * single private track method. track puts them, with the result id, position, tap source and a
 * show/hide value, into a VestigoResultDetailPayload. The context always points at the "details"
 * page with the application domain and a new client context; unlike the search tracker, it passes
 * no search id. Stays methods report under Vertical.HOTELS and are the only ones that forward a
 * tap source, and no state is kept between calls.
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.appbase.tracking.ResultDetailsTracker
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoResultDetailEventObject
import com.pelratra.android.core.vestigo.model.payload.VestigoResultDetailEventValue
import com.pelratra.android.core.vestigo.model.payload.VestigoResultDetailPayload
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import java.time.ZonedDateTime

class VestigoResultDetailsTracker(
        private val tracker: VestigoTracker,
        private val applicationSettings: ApplicationSettings
) : ResultDetailsTracker {

    /**
     * Id, position and tap source default to null, and eventValue defaults to SHOW. So track(CARS,
     * DETAILS, "r1", 3) records a SHOW with no tap source.
     */
    private fun track(
            vertical: Vertical,
            eventObject: VestigoResultDetailEventObject,
            resultId: String? = null,
            resultPosition: Int? = null,
            tapSource: VestigoStayResultDetailsTapSource? = null,
            eventValue: VestigoResultDetailEventValue = VestigoResultDetailEventValue.SHOW
    ) {
        val payload = VestigoResultDetailPayload(
                eventObject = eventObject,
                eventValue = eventValue,
                resultId = resultId,
                resultPosition = resultPosition,
                tapSource = tapSource
        )

        // These arguments are positional, so reordering them would bind them to different
        // constructor parameters.
        val event = VestigoEvent(
                VestigoEventType.EVENT,
                EVENT_NAME_RESULT_DETAILS,
                payload,
                VestigoEventContext(
                        VestigoEventReference(vertical.trackingName, "details"),
                        applicationSettings.domain,
                        tracker.createContextClient()
                ),
                ZonedDateTime.now()
        )

        tracker.trackEvent(event)
    }

    override fun trackCarsDetails(resultId: String?, resultPosition: Int?) {
        track(Vertical.CARS, VestigoResultDetailEventObject.DETAILS, resultId, resultPosition)
    }

    /**
     * eventValue is passed by name because tapSource sits between it and resultPosition and is
     * left at null. isExpand true gives SHOW and false gives HIDE.
     */
    override fun trackCarsDetailsExpandRates(resultId: String?, resultPosition: Int?, isExpand: Boolean) {
        track(
                Vertical.CARS,
                VestigoResultDetailEventObject.RATES_EXPAND,
                resultId,
                resultPosition,
                eventValue = if (isExpand) VestigoResultDetailEventValue.SHOW else VestigoResultDetailEventValue.HIDE
        )
    }

    override fun trackCarsDetailsMap(resultId: String?, resultPosition: Int?) {
        track(Vertical.CARS, VestigoResultDetailEventObject.MAP_VIEW, resultId, resultPosition)
    }

    override fun trackFlightsDetails(resultId: String?, resultPosition: Int?) {
        track(Vertical.FLIGHTS, VestigoResultDetailEventObject.DETAILS, resultId, resultPosition)
    }

    override fun trackFlightsDetailsExpandRates(resultId: String?, resultPosition: Int?, isExpand: Boolean) {
        track(
                Vertical.FLIGHTS,
                VestigoResultDetailEventObject.RATES_EXPAND,
                resultId,
                resultPosition,
                eventValue = if (isExpand) VestigoResultDetailEventValue.SHOW else VestigoResultDetailEventValue.HIDE
        )
    }

    /**
     * FARES is reported only for flights.
     */
    override fun trackFlightsDetailsFares(resultId: String?, resultPosition: Int?) {
        track(Vertical.FLIGHTS, VestigoResultDetailEventObject.FARES, resultId, resultPosition)
    }

    /**
     * Stays pass stayId into the resultId slot and tapSource as the fifth argument. eventValue
     * stays at its default, so a stays rates expand always records SHOW and never HIDE.
     */
    override fun trackStaysDetailsExpandRates(stayId: String?, resultPosition: Int?, tapSource: VestigoStayResultDetailsTapSource?) {
        track(Vertical.HOTELS, VestigoResultDetailEventObject.RATES_EXPAND, stayId, resultPosition, tapSource)
    }

    override fun trackStaysDetailsMap(stayId: String?, resultPosition: Int?, tapSource: VestigoStayResultDetailsTapSource?) {
        // Stays use the MAP event object while cars use MAP_VIEW. These are distinct values, so
        // swapping them would change what gets recorded.
        track(Vertical.HOTELS, VestigoResultDetailEventObject.MAP, stayId, resultPosition, tapSource)
    }

    override fun trackStaysDetailsOverviewTab(stayId: String?, resultPosition: Int?, tapSource: VestigoStayResultDetailsTapSource?) {
        track(Vertical.HOTELS, VestigoResultDetailEventObject.DETAILS, stayId, resultPosition, tapSource)
    }

    override fun trackStaysDetailsRatesTab(stayId: String?, resultPosition: Int?, tapSource: VestigoStayResultDetailsTapSource?) {
        track(Vertical.HOTELS, VestigoResultDetailEventObject.RATES, stayId, resultPosition, tapSource)
    }

    override fun trackStaysDetailsReviewsTab(stayId: String?, resultPosition: Int?, tapSource: VestigoStayResultDetailsTapSource?) {
        track(Vertical.HOTELS, VestigoResultDetailEventObject.REVIEWS, stayId, resultPosition, tapSource)
    }

    override fun trackStaysDetailsSimilarTap(stayId: String?, resultPosition: Int?, tapSource: VestigoStayResultDetailsTapSource?) {
        track(Vertical.HOTELS, VestigoResultDetailEventObject.SIMILAR, stayId, resultPosition, tapSource)
    }

    /**
     * All detail actions share this one name; the payload's event object is what distinguishes
     * them.
     */
    companion object {
        private const val EVENT_NAME_RESULT_DETAILS = "resultdetail"
    }
}
