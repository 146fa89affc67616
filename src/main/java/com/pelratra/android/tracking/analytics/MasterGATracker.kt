package com.pelratra.android.tracking.analytics

import android.content.Context
import com.pelratra.android.swoodoo.R

/**
 * Sends the app's events and screen views to the Google Analytics property that collects every
 * brand of the app.
 */
class MasterGATracker(applicationContext: Context) : BaseGaTracker(applicationContext) {

    override fun getTrackerId(applicationContext: Context): String = applicationContext.getString(R.string.GOOGLE_ANALYTICS_MASTER_TRACKER)
}
