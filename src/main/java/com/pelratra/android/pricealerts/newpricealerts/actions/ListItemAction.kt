/*
 * Common contract for list item actions: an item, which may be null, and a show step.
 */
package com.pelratra.android.pricealerts.newpricealerts.actions

import android.content.Context
import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem

interface ListItemAction<T : ListItem?> {
    val item: T

    fun show(context: Context, itemView: View?)
}
