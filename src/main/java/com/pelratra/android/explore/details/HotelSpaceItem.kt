package com.pelratra.android.explore.details

import com.pelratra.android.appbase.ui.recycler.RecyclerBindingAdapters
import com.pelratra.android.swoodoo.R

/**
 * Spacer row with no data. It only supplies a layout.
 */
class HotelSpaceItem : RecyclerBindingAdapters.ListItem {

    override fun getBindingGenerator(): RecyclerBindingAdapters.ListItem.BindingGenerator {
        // 101 is the data binding variable id of the item layout
        return RecyclerBindingAdapters.ListItem.BindingGenerator(R.layout.explore_map_bottom_sheet_hotel_space, 101)
    }
}
