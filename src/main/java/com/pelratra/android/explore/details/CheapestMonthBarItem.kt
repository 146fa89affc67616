/*
 * A chart bar row for one month with its price, selection state and click handler, bound to its
 * layout through data binding.
 */
package com.pelratra.android.explore.details

import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

/**
 * Takes ready-made display values that the layout reads through the binding variable; the item
 * itself does no formatting.
 */
class CheapestMonthBarItem(
        val month: String,
        val price: String,
        val guidelinePercent: Float,
        val isSelected: Boolean,
        val pricePopupVisibility: Int,
        val barClickListener: View.OnClickListener
): ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        // 101 is the data binding variable id of the item
        return ListItem.BindingGenerator(R.layout.explore_map_bottom_sheet_cheapest_dates_chart_item, 101)
    }
}
