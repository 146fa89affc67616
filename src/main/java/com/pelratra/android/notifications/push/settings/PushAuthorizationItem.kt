package com.pelratra.android.notifications.push.settings

import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.swoodoo.R

/**
 *  Item in the notification settings list that offers the user to allow push notifications
 */
internal class PushAuthorizationItem(
        val title: String?,
        private val onNotificationAllowedAction: () -> Unit
) : PushListItem {

    /**
     * Forwards to the action given at construction. This item keeps no state, so each click runs
     * the action again.
     */
    fun onAllowNotificationClicked() {
        onNotificationAllowedAction()
    }

    override fun getBindingGenerator(): BindingGenerator {
        // 49 is the data binding variable id for this item
        return BindingGenerator(R.layout.push_authorization_subscription_list_item, 49)
    }
}
