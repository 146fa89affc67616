package com.pelratra.android.tracking.analytics2

/**
 * An event for the trackers, carrying named values that each tracker reads as it needs.
 */
open class CustomDimensionEvent {

    private val data = HashMap<String, Any?>()

    val trackingData: Map<String, Any?>
        get() = data

    /**
     * A later value under the same key replaces the earlier one.
     */
    fun track(key: String, value: Any?) {
        data[key] = value
    }
}
