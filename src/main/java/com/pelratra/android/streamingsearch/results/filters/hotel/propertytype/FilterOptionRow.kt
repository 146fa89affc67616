package com.pelratra.android.streamingsearch.results.filters.hotel.propertytype

import android.view.View

/** A configurable row of a filter option. */
interface FilterOptionRow {
    val title: CharSequence?
    val subtitle: CharSequence?
    val minPrice: CharSequence?
    val isChecked: Boolean
    val isSubtitleVisible: Boolean
    val isMinPriceVisible: Boolean
    /**
     * Null when the row does not respond to taps.
     */
    val clickListener: View.OnClickListener?
    val isEnabled: Boolean
}
