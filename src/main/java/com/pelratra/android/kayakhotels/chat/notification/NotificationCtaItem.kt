/*
 * Supplies a list row that asks the user to enable notifications. Its message is built once at
 * construction from the hotel name, and its two buttons forward to the supplied lambdas.
 */
package com.pelratra.android.kayakhotels.chat.notification

import android.content.Context
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.BindingVariables
import com.pelratra.android.kayakhotels.R

class NotificationCtaItem(
    context: Context,
    hotelName: CharSequence,
    private val onEnableNotificationAction: () -> Unit,
    private val onDismissCTAAction: () -> Unit
) : NotificationCta, ListItem {

    /**
     * Resolved once with the constructor Context, which is not kept, so the text stays fixed for
     * this item's lifetime.
     */
    override val ctaMessage: CharSequence = context.getString(R.string.KAYAK_HOTELS_NOTIFICATION_CTA_MESSAGE, hotelName)

    override fun getBindingGenerator() = BindingGenerator(
        R.layout.view_kayak_hotels_chat_notification_cta_message,
        BindingVariables.model
    )

    override fun onEnableNotificationsClicked() {
        onEnableNotificationAction()
    }

    override fun onDismissCTAClicked() {
        onDismissCTAAction()
    }
}
