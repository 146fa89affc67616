/*
 * Fans analytics events out to subscriber trackers through one shared RxJava processor. The
 * constructor registers the given trackers. After that, each trackEvent or trackGAEvent call
 * pushes one event into the processor, and every registered tracker receives it on an io thread.
 * The trackGAEvent overloads first wrap their arguments in a GoogleAnalyticsEvent.
 */
package com.pelratra.android.tracking.analytics2

import io.reactivex.rxjava3.processors.PublishProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import org.reactivestreams.Subscriber

class QueuedTrackingManager
constructor(trackers: List<Subscriber<CustomDimensionEvent>>) : TrackingManager {

    // Serialized so that concurrent onNext calls are delivered one at a time. Being a
    // PublishProcessor, it does not replay an event to a tracker that subscribes after that event
    // was pushed.
    private val trackingQueue = PublishProcessor.create<CustomDimensionEvent>().toSerialized()

    init {
        registerTrackers(trackers)
    }

    private fun createAndQueueEvent(category: String, action: String, label: String?, value: Long?) {
        val gaEvent = GoogleAnalyticsEvent()
        gaEvent.addGATracking(GoogleAnalyticsTrackingParams(category, action, label, value))
        trackEvent(gaEvent)
    }

    override fun registerTracker(tracker: Subscriber<CustomDimensionEvent>) {
        // Each tracker gets its own observeOn, so the caller of trackEvent does not wait for any
        // tracker.
        trackingQueue.observeOn(Schedulers.io()).subscribe(tracker)
    }

    override fun registerTrackers(trackers: List<Subscriber<CustomDimensionEvent>>) {
        for (tracker in trackers) {
            registerTracker(tracker)
        }
    }

    override fun trackEvent(event: CustomDimensionEvent) {
        trackingQueue.onNext(event)
    }

    override fun trackGAEvent(category: String, action: String) {
        createAndQueueEvent(category, action, null, null)
    }

    override fun trackGAEvent(category: String, action: String, label: String?) {
        createAndQueueEvent(category, action, label, null)
    }

    override fun trackGAEvent(category: String, action: String, label: String?, value: Int?) {
        // The Int widens to Long; a null value stays null.
        createAndQueueEvent(category, action, label, value?.toLong())
    }

    override fun trackGAEvent(category: String, action: String, label: String?, value: Long?) {
        createAndQueueEvent(category, action, label, value)
    }
}
