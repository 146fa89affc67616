/*
 * Reports whether the app is in the foreground or background to AppVisibilityLiveData by listening
 * to every activity's lifecycle from construction on. A resume posts FOREGROUND at once. A pause
 * starts a one-second timer that posts BACKGROUND only if no resume has cleared the shared pause
 * flag in the meantime. Moving between activities therefore does not report background.
 */
package com.pelratra.android.core.appstate

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.pelratra.android.core.util.RxUtils
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.core.Observable
import app.rx.SchedulersProvider
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Notifies when the app enters the background or foreground
 */
class ActivityLifecycleTracker(
    private val liveData: AppVisibilityLiveData, private val schedulersProvider: SchedulersProvider,
    application: Application
): Application.ActivityLifecycleCallbacks {

    /**
     * Set on pause and cleared on resume; it is atomic because the timer callback reads it on a
     * computation thread.
     */
    private val theoreticallyPaused = AtomicBoolean(false)

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityPaused(activity: Activity) {
        theoreticallyPaused.set(true)
        // Each pause starts its own timer that is never disposed, so several can be pending; any
        // of them posts BACKGROUND if the flag is still set when it fires.
        Observable.timer(CHECK_DELAY_IN_MILLIS, TimeUnit.MILLISECONDS)
            .subscribeOn(schedulersProvider.computation())
            .subscribe(object : Consumer<Long> {
                override fun accept(aLong: Long) {
                    if (theoreticallyPaused.get()) {
                        liveData.postValue(AppVisibility.BACKGROUND)
                    }
                }
            }, RxUtils.rx3LogExceptions())
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityResumed(activity: Activity) {
        theoreticallyPaused.set(false)
        liveData.postValue(AppVisibility.FOREGROUND)
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    companion object {

        /**
         * The delay in millis between [onActivityPaused] and the application going into the background.
         */
        private const val CHECK_DELAY_IN_MILLIS: Long = 1000
    }
}
