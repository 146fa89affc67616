/*
 * Holds the display state of one flexible-filter option row; by default the row is hidden,
 * unlabelled and unchecked, and clicks do nothing.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter

import android.view.View

class FilterOptionItem(
    val onClickListener: View.OnClickListener = NoOpClickListener,
    val visibility: Int = View.GONE,
    val label: String = "",
    val price: String = "",
    val isChecked: Boolean = false
) {

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View) {}
    }
}
