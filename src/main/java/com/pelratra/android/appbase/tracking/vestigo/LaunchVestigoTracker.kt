package com.pelratra.android.appbase.tracking.vestigo

import com.pelratra.android.appbase.tracking.LaunchTracking
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoLaunchModePayload
import java.time.ZonedDateTime

/**
 * Sends one "launch" event per app start, naming in its payload the screen the app opened on.
 */
class LaunchVestigoTracker(
    private val vestigoTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings
) : LaunchTracking {

    override fun trackDeepLinkLaunch() = trackLaunch(ACTION_DEEP_LINK)

    override fun trackSearchFrontDoorLaunch() = trackLaunch(ACTION_SEARCH_FRONT_DOOR)

    override fun trackPriceAlertLaunch() = trackLaunch(ACTION_PRICE_ALERT)

    override fun trackTripDetailsLaunch() = trackLaunch(ACTION_TRIP_DETAILS)

    override fun trackTripSummariesLaunch() = trackLaunch(ACTION_TRIP_SUMMARIES)

    override fun trackPreLaunch() = trackLaunch(ACTION_PRE_LAUNCH)

    override fun trackFlightTrackerSearchLaunch() = trackLaunch(ACTION_FLIGHT_TRACKER_SEARCH)

    override fun trackFlightTrackerDetailsLaunch() = trackLaunch(ACTION_FLIGHT_TRACKER_DETAILS)

    override fun trackKayakHotelsChatLaunch() = trackLaunch(ACTION_HOTELS_CHAT)

    private fun trackLaunch(action: String) {
        val event = VestigoEvent(
            eventType = VestigoEventType.EVENT,
            eventName = EVENT_NAME,
            payload = VestigoLaunchModePayload(action),
            context = VestigoEventContext(
                eventReference = VestigoEventReference(VestigoEventReference.TYPE_UNKNOWN, PAGE_TYPE),
                domain = applicationSettings.domain,
                client = vestigoTracker.createContextClient()
            ),
            timeStamp = ZonedDateTime.now()
        )
        vestigoTracker.trackEvent(event)
    }

    private companion object {
        const val EVENT_NAME = "launch"
        const val PAGE_TYPE = "launch"
        const val ACTION_DEEP_LINK = "deeplink"
        const val ACTION_SEARCH_FRONT_DOOR = "frontdoor"
        const val ACTION_PRICE_ALERT = "pricealert"
        const val ACTION_TRIP_DETAILS = "tripdetails"
        const val ACTION_TRIP_SUMMARIES = "tripsummaries"
        const val ACTION_PRE_LAUNCH = "prelaunch"
        const val ACTION_FLIGHT_TRACKER_SEARCH = "flighttrackersearch"
        const val ACTION_FLIGHT_TRACKER_DETAILS = "flighttrackerdetails"
        const val ACTION_HOTELS_CHAT = "hotelschat"
    }
}
