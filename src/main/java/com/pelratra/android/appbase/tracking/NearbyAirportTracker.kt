/*
 * Declares tracking for a nearby-airport banner being shown and clicked, and the click call
 * carries an applied flag.
 */
package com.pelratra.android.appbase.tracking

interface NearbyAirportTracker {
    fun trackNearbyAirportBannerShownEvent(eventObject: String)
    fun trackNearbyAirportBannerClickedEvent(eventObject: String, applied: Boolean)
}
