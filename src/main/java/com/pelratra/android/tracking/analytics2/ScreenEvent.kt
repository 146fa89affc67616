package com.pelratra.android.tracking.analytics2

import android.app.Activity
import com.pelratra.android.core.vestigo.service.ActivityInfoExtractor
import org.koin.java.KoinJavaComponent

/**
 * A screen view: the screen's name, the vertical and page type of the activity showing it, and
 * for trip screens the trip and the path that led there.
 */
class ScreenEvent private constructor(
    val screenName: String,
    val activityInfo: ActivityInfo,
    val tripId: String?,
    referralPath: String?
) : CustomDimensionEvent() {

    init {
        track(REFERRAL_PATH, referralPath)
    }

    val referralPath: String?
        get() = trackingData[REFERRAL_PATH] as String?

    /**
     * The vertical and page type that the screen view is reported under.
     */
    class ActivityInfo(val vertical: String, val pageType: String) {

        companion object {
            private const val UNKNOWN = "unknown"

            @JvmStatic
            fun unknownInfo() = ActivityInfo(UNKNOWN, UNKNOWN)

            /**
             * Reads the vertical and page type that the manifest declares for the activity;
             * either one missing is reported as unknown.
             */
            @JvmStatic
            fun fromActivity(activity: Activity): ActivityInfo {
                val info = KoinJavaComponent.get<ActivityInfoExtractor>(ActivityInfoExtractor::class.java).extractActivityInfo(activity)
                return ActivityInfo(info.verticalName ?: UNKNOWN, info.pageType ?: UNKNOWN)
            }
        }
    }

    companion object {
        private const val REFERRAL_PATH = "referral_path"

        @JvmStatic
        fun create(activity: Activity, screenName: String): ScreenEvent =
            ScreenEvent(screenName, ActivityInfo.fromActivity(activity), null, null)

        @JvmStatic
        fun create(activity: Activity, screenName: String, tripId: String?, referralPath: String?): ScreenEvent =
            ScreenEvent(screenName, ActivityInfo.fromActivity(activity), tripId, referralPath)
    }
}
