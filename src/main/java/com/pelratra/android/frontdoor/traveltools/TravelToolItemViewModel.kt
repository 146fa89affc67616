/*
 * Binds one travel-tool tile: the layout reads the text and icon resource ids, and onClick
 * forwards to the callback supplied by whoever builds the tile. Its adapter starts empty and
 * nothing here fills it.
 */
package com.pelratra.android.frontdoor.traveltools

import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

class TravelToolItemViewModel(
    val textResId: Int,
    val iconResId: Int,
    private val clickCallback: () -> Unit,
) : BaseObservable(), ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.front_door_travel_tool_item_view, 101)

    val adapter: ItemAdapter<ListItem> = ItemAdapter()

    fun onClick() {
        clickCallback.invoke()
    }
}
