package com.pelratra.android.tracking.analytics

import android.content.Context
import androidx.annotation.CallSuper
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.tracking.Tracking
import com.pelratra.android.tracking.analytics2.CustomDimensionEvent
import com.pelratra.android.tracking.analytics2.GoogleAnalyticsEvent
import com.pelratra.android.tracking.analytics2.ScreenEvent
import org.reactivestreams.Subscription

/**
 * A tracker that turns the queued events into Google Analytics hits: screen views for
 * [ScreenEvent]s and events for [GoogleAnalyticsEvent]s that carry GA params. Other events are
 * not GA's and are skipped.
 */
abstract class BaseGaTracker(protected val applicationContext: Context) : Tracking {

    /**
     * The GA trackers the hits go to, made on first use for the property [getTrackerId] names.
     */
    protected val trackers: List<Tracker> by lazy {
        listOf(GoogleAnalytics.getInstance(applicationContext).newTracker(getTrackerId(applicationContext)))
    }

    abstract fun getTrackerId(applicationContext: Context): String

    override fun onSubscribe(subscription: Subscription) {
        subscription.request(Long.MAX_VALUE)
    }

    /**
     * A failing event is reported and dropped, so the tracker stays subscribed for the next one.
     */
    override fun onNext(event: CustomDimensionEvent) {
        try {
            if (event is ScreenEvent) {
                onNewScreenEvent(event)
            } else if (event is GoogleAnalyticsEvent && event.getGATracking() != null) {
                onGAEvent(event)
            }
        } catch (e: RuntimeException) {
            CrashReporter.crashlytics(e)
        }
    }

    override fun onError(throwable: Throwable) {
        CrashReporter.crashlytics(throwable)
    }

    override fun onComplete() {
    }

    open fun onGAEvent(event: GoogleAnalyticsEvent) {
        val data = toGAEventData(event)
        for (tracker in trackers) {
            tracker.send(data)
        }
    }

    /**
     * Sets the screen name on every tracker before the screen view is sent to it.
     */
    @CallSuper
    open fun onNewScreenEvent(event: ScreenEvent) {
        val data = toGAEventData(event)
        for (tracker in trackers) {
            tracker.setScreenName(event.screenName)
            tracker.send(data)
        }
    }

    /**
     * The hit of a GA event, under the measurement protocol's parameter names.
     */
    protected fun toGAEventData(event: GoogleAnalyticsEvent): Map<String, String> {
        val params = event.getGATracking()
        val builder = HitBuilders.EventBuilder()
            .setCategory(params?.category)
            .setAction(params?.action)
            .setLabel(params?.label)
        params?.value?.let { builder.setValue(it) }
        setCustomEventDimensions(builder, event)
        return builder.build()
    }

    /**
     * The hit of a screen view, under the measurement protocol's parameter names.
     */
    protected fun toGAEventData(event: ScreenEvent): Map<String, String> {
        val builder = HitBuilders.ScreenViewBuilder()
        setCustomScreenDimensions(builder, event)
        return builder.build()
    }

    protected open fun setCustomEventDimensions(builder: HitBuilders.EventBuilder, event: CustomDimensionEvent) {
    }

    protected open fun setCustomScreenDimensions(builder: HitBuilders.ScreenViewBuilder, event: ScreenEvent) {
        attachCustomDimensions(builder, event.activityInfo)
    }

    /**
     * Custom dimension 1 carries the vertical, 2 the page type.
     */
    protected fun attachCustomDimensions(builder: HitBuilders.HitBuilder<*>, activityInfo: ScreenEvent.ActivityInfo) {
        builder.setCustomDimension(DIMENSION_VERTICAL, activityInfo.vertical)
        builder.setCustomDimension(DIMENSION_PAGE_TYPE, activityInfo.pageType)
    }

    companion object {
        private const val DIMENSION_VERTICAL = 1
        private const val DIMENSION_PAGE_TYPE = 2
    }
}
