package com.pelratra.android.tracking.analytics

import android.content.Context
import com.google.android.gms.analytics.HitBuilders
import com.pelratra.android.core.cookies.CookieStore2
import com.pelratra.android.session.AppLaunchSessionListener
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.analytics2.CustomDimensionEvent
import com.pelratra.android.tracking.analytics2.GoogleAnalyticsEvent

/**
 * Sends the app's events and screen views to Google Analytics with the server session attached:
 * each event carries the session id, and a newly received server session starts a new GA session.
 */
class SessionGATracker(
    applicationContext: Context,
    private val cookieStore: CookieStore2
) : BaseGaTracker(applicationContext) {

    override fun getTrackerId(applicationContext: Context): String = applicationContext.getString(R.string.GOOGLE_ANALYTICS_TRACKER)

    override fun setCustomEventDimensions(builder: HitBuilders.EventBuilder, event: CustomDimensionEvent) {
        builder.setCustomDimension(DIMENSION_SESSION_ID, cookieStore.sessionId)
        val params = (event as? GoogleAnalyticsEvent)?.getGATracking()
        if (params != null && AppLaunchSessionListener.isNewSessionEvent(params)) {
            // A session refreshed by the daily version check is the same visit, so it starts no
            // new GA session.
            if (skipNextSessionId) {
                skipNextSessionId = false
            } else {
                builder.setNewSession()
            }
        }
    }

    companion object {
        private const val DIMENSION_SESSION_ID = 3

        /**
         * Set before a session refresh that should not count as a new visit; the next received
         * session clears it.
         */
        @JvmField
        @Volatile
        var skipNextSessionId = false
    }
}
