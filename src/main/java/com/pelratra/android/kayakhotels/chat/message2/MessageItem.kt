package com.pelratra.android.kayakhotels.chat.message2

import androidx.lifecycle.LiveData

/**
 * An inbound chat message: its author, text and how long ago it was written.
 */
interface MessageItem {
    /**
     * Image of the author, or null to show the initial or the placeholder.
     */
    val authorImage: String?
    val authorPlaceholder: Int
    /**
     * First letter of the author's name, or null for the bot.
     */
    val initial: String?
    val authorName: CharSequence
    /**
     * LiveData so an attached image can be put into the text once it has loaded.
     */
    val message: LiveData<CharSequence>
    val formattedTimestamp: LiveData<CharSequence>
    fun messageClicked()
}
