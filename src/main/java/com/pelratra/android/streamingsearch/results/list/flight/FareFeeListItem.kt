/*
 * Describes one selectable fee option row in a data-bound list. It holds the row's label, checked
 * state and click listener, and the secondary constructor picks which row layout to inflate.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View
import androidx.annotation.LayoutRes
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

class FareFeeListItem private constructor(
    override val name: String,
    override val checked: Boolean,
    override val listener: View.OnClickListener,
    @LayoutRes private val layout: Int
) : ListItem, SelectableOption, org.koin.core.component.KoinComponent {

    /**
     * This uses the layout resource fixed at construction.
     */
    override fun getBindingGenerator(): ListItem.BindingGenerator = ListItem.BindingGenerator(layout, 101)

    constructor(
        isRevamp: Boolean,
        name: String,
        checked: Boolean,
        listener: View.OnClickListener,
        isHorizontalFiltersEnabled: Boolean
    ) : this(
        name,
        checked,
        listener,
        if (!isRevamp && !isHorizontalFiltersEnabled) {
            R.layout.streamingsearch_payment_fee_listitem
        } else {
            R.layout.streamingsearch_payment_fee_listitem_fares_and_fees_revamp
        }
    )
}
