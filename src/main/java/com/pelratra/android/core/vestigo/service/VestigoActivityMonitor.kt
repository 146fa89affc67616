/*
 * Listens to the lifecycle of every activity in the application and sends a "show" view event when
 * an activity starts, unless that activity's class is the one that last paused or its metadata
 * opts out. The screen size and the last paused activity's class name are kept in private
 * SharedPreferences, which also back the ActivityMonitorState getters. A foreground observer
 * clears the last paused entry when the app goes to the background, so coming back tracks the
 * current screen again. Constructing an instance registers the callbacks and adds a forever
 * observer, and neither is removed here.
 */
package com.pelratra.android.core.vestigo.service

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import com.pelratra.android.core.appstate.AppVisibility
import com.pelratra.android.core.appstate.AppVisibilityLiveData
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import java.time.ZonedDateTime

class VestigoActivityMonitor(
    private val application: Application,
    private val tracker: VestigoTracker,
    private val activityInfoExtractor: ActivityInfoExtractor,
    private val applicationSettings: ApplicationSettings,
    appForegroundStateLiveData: AppVisibilityLiveData,
    private val searchIdHolder: SearchIdListener
) : Application.ActivityLifecycleCallbacks, ActivityMonitorState {
    companion object {
        private const val PREFERENCES_NAME = "com.pelratra.android.core.vestigo.service.VestigoActivityMonitor"
        private const val PREF_SCREEN_WIDTH = "VestigoActivityMonitor.PREF_SCREEN_WIDTH"
        private const val PREF_SCREEN_HEIGHT = "VestigoActivityMonitor.PREF_SCREEN_HEIGHT"
        private const val PREF_LAST_PAUSED_ACTIVITY = "VestigoActivityMonitor.PREF_LAST_PAUSED_ACTIVITY"

        private const val EVENT_NAME_SHOW = "show"

        /**
         * Sentinel default for missing size entries; a stored value equal to it also reads as
         * missing.
         */
        private const val NO_DIMENSION = -45000

        @JvmStatic
        fun clearLastPausedActivity(context: Context) {
            // commit writes synchronously, unlike the apply calls used by the store methods.
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .remove(PREF_LAST_PAUSED_ACTIVITY)
                .commit()
        }
    }

    init {
        application.registerActivityLifecycleCallbacks(this)

        // Forget the last paused activity once the application goes to the background.
        appForegroundStateLiveData.observeForever(object : Observer<AppVisibility?> {
            override fun onChanged(newState: AppVisibility?) {
                if (newState == AppVisibility.BACKGROUND) {
                    clearLastPausedActivity(application)
                }
            }
        })
    }

    private fun clearSearchIdIfNeeded(activity: Activity) {
        if (activityInfoExtractor.isSearchIdClearingRequired(activity)) {
            searchIdHolder.newSearchId(null)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    /**
     * Runs on every start, so the size and search id are refreshed even when trackView skips the
     * event.
     */
    override fun onActivityStarted(activity: Activity) {
        storeScreenDimensions(activity)
        clearSearchIdIfNeeded(activity)
        trackView(activity)
    }

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) {
        // E.g. after the screen is turned off and on, the same activity restarts with its own
        // class stored here, so no second view is sent.
        storeLastPausedActivity(activity)
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    private fun storeScreenDimensions(activity: Activity) {
        val resources = activity.resources
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        // apply writes asynchronously, and the in-memory preferences already see the new values.
        application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().apply {
            putInt(PREF_SCREEN_WIDTH, screenWidth)
            putInt(PREF_SCREEN_HEIGHT, screenHeight)
            apply()
        }
    }

    private fun storeLastPausedActivity(activity: Activity) {
        application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().apply {
            putString(PREF_LAST_PAUSED_ACTIVITY, activity.javaClass.name)
            apply()
        }
    }

    override val lastPausedActivity: String?
        get() = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getString(PREF_LAST_PAUSED_ACTIVITY, null)

    override val screenDimensions: Pair<Int, Int>?
        get() {
            val sharedPreferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            val screenWidth = sharedPreferences.getInt(PREF_SCREEN_WIDTH, NO_DIMENSION)
            val screenHeight = sharedPreferences.getInt(PREF_SCREEN_HEIGHT, NO_DIMENSION)
            // Both entries must be present; if either one is missing, null is returned rather than
            // a half-filled pair.
            if (screenWidth != NO_DIMENSION && screenHeight != NO_DIMENSION) {
                return screenWidth to screenHeight
            }
            return null
        }

    private fun trackView(activity: Activity) {
        val activityName = activity.javaClass.name
        val lastPausedActivity = lastPausedActivity
        // E.g. going from A to B stores A on pause and then tracks B; going back from B stores B
        // and tracks A. Only restarting the same class is skipped.
        if (lastPausedActivity != null && lastPausedActivity == activityName) {
            // Returning to the same activity, so we won't track the view
            return
        }

        val activityInfo = activityInfoExtractor.extractActivityInfo(activity)
        // Activities flagged for manual view tracking, or whose metadata lookup failed, are never
        // tracked here.
        if (activityInfo.isDoNotTrackActivity) {
            return
        }

        trackView(activityInfo)
    }

    private fun trackView(activityInfo: VestigoActivityInfo) {
        val verticalName = activityInfo.verticalName
        val pageType = activityInfo.pageType
        val pageSubtype = activityInfo.pageSubtype
        val uri = activityInfo.uri

        // A null vertical or page type falls back to TYPE_UNKNOWN, while the subtype and uri stay
        // nullable.
        val eventReference = VestigoEventReference(verticalName ?: VestigoEventReference.TYPE_UNKNOWN, pageType ?: VestigoEventReference.TYPE_UNKNOWN, pageSubtype, uri)

        // The context client is requested for each event, so a tracker that builds it fresh
        // reports the current dark mode and density.
        val eventContext = VestigoEventContext(
            eventReference,
            applicationSettings.domain,
            tracker.createContextClient()
        )

        // The event is stamped with the current time in the device's default zone.
        tracker.trackEvent(VestigoEvent(
            VestigoEventType.VIEW,
            EVENT_NAME_SHOW,
            context = eventContext,
            timeStamp = ZonedDateTime.now()
        ))
    }
}
