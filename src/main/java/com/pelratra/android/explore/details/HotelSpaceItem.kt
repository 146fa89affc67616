package com.pelratra.android.explore.details

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

/**
 * Spacer row with no data. It only supplies a layout.
 */
class HotelSpaceItem : ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        // 101 is the data binding variable id of the item layout
        return ListItem.BindingGenerator(R.layout.explore_map_bottom_sheet_hotel_space, 101)
    }
}
