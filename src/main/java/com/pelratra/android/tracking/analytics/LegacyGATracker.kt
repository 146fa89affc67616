package com.pelratra.android.tracking.analytics

import android.content.Context
import com.pelratra.android.swoodoo.R

/**
 * Sends the app's events and screen views to the legacy Google Analytics property.
 */
class LegacyGATracker(applicationContext: Context) : BaseGaTracker(applicationContext) {

    override fun getTrackerId(applicationContext: Context): String = applicationContext.getString(R.string.GOOGLE_ANALYTICS_LEGACY_TRACKER)
}
