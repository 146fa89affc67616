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
     * Non-null, so implementations must supply a listener, even a no-op one.
     */
    val clickListener: View.OnClickListener
    val isEnabled: Boolean
}
