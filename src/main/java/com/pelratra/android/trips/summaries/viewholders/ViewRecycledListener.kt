/*
 * Declares one no-argument callback, onViewRecycled, for implementers.
 */
package com.pelratra.android.trips.summaries.viewholders

interface ViewRecycledListener {
    fun onViewRecycled()
}
