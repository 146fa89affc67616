/*
 * Contract of no-argument launch events, one method per launch source plus a pre-launch event;
 * implementations decide how each is reported.
 */
package com.pelratra.android.appbase.tracking

interface LaunchTracking {

    fun trackDeepLinkLaunch()

    fun trackSearchFrontDoorLaunch()

    fun trackPriceAlertLaunch()

    fun trackTripDetailsLaunch()

    fun trackTripSummariesLaunch()

    fun trackPreLaunch()

    fun trackFlightTrackerSearchLaunch()

    fun trackFlightTrackerDetailsLaunch()

    fun trackKayakHotelsChatLaunch()
}
