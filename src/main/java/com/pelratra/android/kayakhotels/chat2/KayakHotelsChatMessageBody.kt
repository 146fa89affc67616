/*
 * The content of a delivered message with its author. isRead is the only mutable field, so read
 * state can be updated in place.
 */
package com.pelratra.android.kayakhotels.chat2

import java.time.ZonedDateTime

data class ChatMessageBody(
    val messageId: String = "",
    val createdAt: ZonedDateTime = ZonedDateTime.now(),
    val tripEventId: String = "",
    val author: ChatAuthor = ChatAuthor(),
    val messageText: String = "",
    var isRead: Boolean = false,
)
