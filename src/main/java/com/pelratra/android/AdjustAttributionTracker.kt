/*
 * Wires the Adjust SDK into the app as an AttributionTracker. init builds an AdjustConfig from the
 * app's token and build type, attaches an attribution listener, starts the SDK and registers
 * activity callbacks that forward resume and pause to Adjust. When Adjust reports an attribution,
 * the callback marks attribution as established, pushes the tracker name and adid to the session
 * in the background, and logs a GA event for non-organic installs. track forwards opened deeplinks
 * to Adjust.
 */
package com.pelratra.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.analytics2.TrackingManager
import app.rx.SchedulersProvider

class AdjustAttributionTracker(
        private val application: Application,
        private val applicationSettings: ApplicationSettings,
        private val sessionManager: SessionManager,
        private val trackingManager: TrackingManager,
        private val schedulersProvider: SchedulersProvider
) : AttributionTracker {

    /**
     * Set to true by the first attribution callback and never reset by this class.
     */
    override var isAttributionEstablished = false

    private fun onAttributionChangedCallback(adjustAttribution: AdjustAttribution) {
        val source = adjustAttribution.trackerName
        val serverFormattedAdid = adjustAttribution.adid
        isAttributionEstablished = true
        // Fire-and-forget: it runs on the io scheduler, ignores success and only logs errors, and
        // the subscription is not kept.
        sessionManager
                .tryUpdateSessionForAdjustTracker(source, serverFormattedAdid)
                .subscribeOn(schedulersProvider.io())
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())

        // A null network compares unequal to "Organic", so it is tracked like any non-organic
        // install; "organic" in any letter case is skipped.
        if (!"Organic".equals(adjustAttribution.network, ignoreCase = true)) {
            trackingManager.trackGAEvent("adjust", "received-install-attribution", source)
        }
    }

    override fun init(isDuringAppOnCreate: Boolean) {
        if (KAYAK.isRoboUnitTest()) return
        // The environment is "sandbox" for debug builds and "production" otherwise.
        val adjustConfig = AdjustConfig(application,
            application.getString(R.string.adjust_tracking_token),
                if (applicationSettings.isDebugBuild) "sandbox" else "production").apply {

            setOnAttributionChangedListener(AttributionListenerAdapter(::onAttributionChangedCallback))
            setPreinstallTrackingEnabled(true)
        }

        // The secret is applied to the config before Adjust.onCreate reads it.
        AdjustSecretConfigurator.setAdjustAppSecret(adjustConfig)

        Adjust.onCreate(adjustConfig)

        // Callbacks registered later miss an activity that has already resumed, so outside
        // Application.onCreate the SDK is resumed here directly.
        if (!isDuringAppOnCreate) Adjust.onResume()

        application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    override fun track(deeplink: Uri, context: Context) {
        Adjust.appWillOpenUrl(deeplink, context)
    }

    private class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}

internal typealias AttributionChangedCallback = (adjustAttribution: AdjustAttribution) -> Unit
