package com.pelratra.android.notifications.push.settings

import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.notifications.push.PushNotificationType
import com.pelratra.android.swoodoo.R

/**
 *  Holds info for an individual notification type and its user status
 */
internal data class PushNotificationItemViewModel<T>(
        val key: PushNotificationType?,
        val label: String?,
        val description: String?,
        val status: Boolean,
        val item: T?,
        val enabled: Boolean = item != null,
        val clickAction: ((Boolean) -> Unit)?
) : PushListItem {
    /**
     * Every notification type shares this layout. Unless passed explicitly, enabled is false
     * whenever item is null, even if status is true.
     */
    override fun getBindingGenerator(): BindingGenerator {
        // 101 is the data binding variable id for this item
        return BindingGenerator(R.layout.notifications_push_list_item, 101)
    }
}
