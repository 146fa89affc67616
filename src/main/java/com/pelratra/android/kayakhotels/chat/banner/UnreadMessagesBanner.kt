/*
 * Builds the banner's text once, at construction, from the given Context. The title formats the
 * author name into the notification label, and the count is shown as plain digits. Only the trip
 * event id is kept for the click, which starts the chat activity from the clicked view's own
 * context.
 */
package com.pelratra.android.kayakhotels.chat.banner

import android.content.Context
import android.view.View
import com.pelratra.android.kayakhotels.R
import com.pelratra.android.kayakhotels.chat.KayakHotelsChatActivity

/**
 * Banner of the unread messages of one trip event; a click opens that event's chat.
 */
class UnreadMessagesBanner(
    override val authorImage: String?,
    authorName: CharSequence,
    messagesCount: Int,
    override val message: CharSequence,
    private val tripEventId: String,
    context: Context
) : BannerItem {

    override val authorPlaceholder = R.drawable.ic_kayak_hotels_chat_inbound_anonymous

    override val title: CharSequence = context.getString(R.string.KAYAK_HOTELS_NOTIFICATION_LABEL, authorName)

    /**
     * For example, 12 is shown as "12", with no cap and no plural form.
     */
    override val unreadCount: CharSequence = messagesCount.toString()

    override fun onBannerClicked(view: View) {
        view.context.startActivity(KayakHotelsChatActivity.createIntent(view.context, tripEventId))
    }
}
