/*
 * Contract with a single no-argument call for tracking a background fake view.
 */
package com.pelratra.android.appbase.tracking

interface BackgroundFakeViewTracker {

    fun trackBackgroundFakeView()

}
