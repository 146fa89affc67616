package com.pelratra.android.streamingsearch.results.list.common.travelpolicy

import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

/**
 * One row per policy line; the row layout binds this item's text.
 */
class TravelPolicyListItem(
        val text: String
) : BaseObservable(), ListItem {
    // 101 is the data binding variable id the item layout binds to
    override fun getBindingGenerator(): ListItem.BindingGenerator = ListItem.BindingGenerator(R.layout.travel_policy_list_item, 101)
}
