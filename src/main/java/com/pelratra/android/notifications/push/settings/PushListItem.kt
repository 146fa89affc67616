package com.pelratra.android.notifications.push.settings

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator

/**
 *  Generic item in the notification settings list
 */
internal interface PushListItem : ListItem {
    /**
     * Every implementation must pair its own layout with the binding variable id that layout
     * declares for the item.
     */
    override fun getBindingGenerator(): BindingGenerator
}
