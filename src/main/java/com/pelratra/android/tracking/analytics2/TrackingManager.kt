package com.pelratra.android.tracking.analytics2

import n.c.b

interface TrackingManager {

    fun trackEvent(event: CustomDimensionEvent)

    fun registerTracker(tracker: b<CustomDimensionEvent>)

    fun registerTrackers(trackers: List<b<CustomDimensionEvent>>)

    /**
     * These overloads differ only in which of label and value are given.
     */
    fun trackGAEvent(category: String, action: String)

    fun trackGAEvent(category: String, action: String, label: String?)

    /**
     * QueuedTrackingManager widens this Int value to Long.
     */
    fun trackGAEvent(category: String, action: String, label: String?, value: Int?)

    fun trackGAEvent(category: String, action: String, label: String?, value: Long?)

    enum class ManagerType {
        DEFAULT_MANAGER, HOTELS_COMBINED
    }

}
