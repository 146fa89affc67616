package com.pelratra.android.kayakhotels.chat.banner

import android.view.View

/**
 * A banner telling of unread chat messages: who wrote, the latest text and how many are unread.
 * A click on it opens the chat.
 */
interface BannerItem {
    /**
     * Image of the author, or null to show the placeholder.
     */
    val authorImage: String?
    val authorPlaceholder: Int
    val title: CharSequence
    val message: CharSequence
    val unreadCount: CharSequence
    fun onBannerClicked(view: View)
}
