/*
 * A list row with no data of its own that binds the price disclaimer layout, placed first in the
 * destinations list.
 */
package com.pelratra.android.explore.destinations

import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

class PriceDisclaimerItem : BaseObservable(), ListItem {
    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(R.layout.explore_price_disclaimer_adapter_item, 101)
    }
}
