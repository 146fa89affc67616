/*
 * A delivered chat message with its attachments, whose timestamp and trip event both come from the
 * body.
 */
package com.pelratra.android.kayakhotels.chat2

import java.time.ZonedDateTime

data class ChatMessage(
    val body: ChatMessageBody = ChatMessageBody(),
    val attachments: List<ChatAttachment> = emptyList(),
) : ChatItem {
    override val timeStamp: ZonedDateTime get() = body.createdAt
    override val tripEventId: String get() = body.tripEventId
}
