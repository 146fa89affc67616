/*
 * Contract for objects that can carry and return Google Analytics parameters.
 */
package com.pelratra.android.tracking.analytics2

interface GATrackable {

    fun addGATracking(analyticsTrackingParams: GoogleAnalyticsTrackingParams)
    fun getGATracking(): GoogleAnalyticsTrackingParams?
}
