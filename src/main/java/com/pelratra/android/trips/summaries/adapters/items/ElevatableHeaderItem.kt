package com.pelratra.android.trips.summaries.adapters.items

/**
 * A header that can be drawn raised above the rows below it.
 */
interface ElevatableHeaderItem {
    val elevateHeader: Boolean
}
