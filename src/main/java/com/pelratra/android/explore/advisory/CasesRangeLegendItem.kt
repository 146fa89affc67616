/*
 * A legend row pairing a scale factor with its range label, bound through a list-item layout.
 */
package com.pelratra.android.explore.advisory

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

class CasesRangeLegendItem(
        val scale: Float,
        val label: String
) : ListItem {

    override fun getBindingGenerator() = ListItem.BindingGenerator(
            R.layout.explore_map_legend_list_item,
            101 // data binding variable id
    )
}
