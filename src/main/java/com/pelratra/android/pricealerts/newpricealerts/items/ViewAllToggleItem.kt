/*
 * Shows a "view all" or "view less" row, picked from the showAll flag. On a click it hands that
 * same flag, the state before the click, to the callback.
 */
package com.pelratra.android.pricealerts.newpricealerts.items

import android.content.Context
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

class ViewAllToggleItem(context: Context, private val showAll: Boolean, private val clickAction: (Boolean) -> Unit) : ListItem {

    val label: String = if (showAll) {
        context.getString(R.string.PRICE_ALERTS_VIEW_LESS)
    } else {
        context.getString(R.string.PRICE_ALERTS_VIEW_ALL)
    }

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.pricealert_listitem_more_less, 49)

    /**
     * Passes the current state, not the toggled one.
     */
    fun onClicked() {
        clickAction(showAll)
    }
}
