/*
 * Entry point for queuing analytics events and subscribing trackers to them. The trackGAEvent
 * overloads differ only in whether they supply a label and a value, and in the value's type.
 */
package com.pelratra.android.tracking.analytics2

import org.reactivestreams.Subscriber

interface TrackingManager {

    fun trackEvent(event: CustomDimensionEvent)

    fun registerTracker(tracker: Subscriber<CustomDimensionEvent>)

    fun registerTrackers(trackers: List<Subscriber<CustomDimensionEvent>>)

    fun trackGAEvent(category: String, action: String)

    fun trackGAEvent(category: String, action: String, label: String?)

    fun trackGAEvent(category: String, action: String, label: String?, value: Int?)

    fun trackGAEvent(category: String, action: String, label: String?, value: Long?)

    enum class ManagerType {
        DEFAULT_MANAGER, HOTELS_COMBINED
    }

}
