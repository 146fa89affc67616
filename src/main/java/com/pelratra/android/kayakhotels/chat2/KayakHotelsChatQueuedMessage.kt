/*
 * An outgoing message waiting in the local queue. It takes its time and trip event from the body
 * so it can sort alongside delivered messages.
 */
package com.pelratra.android.kayakhotels.chat2

import java.time.ZonedDateTime

data class QueuedMessage(
    val body: QueuedMessageBody = QueuedMessageBody(),
    val attachments: List<QueuedAttachment> = emptyList(),
) : ChatItem {
    override val timeStamp: ZonedDateTime get() = body.createdAt
    override val tripEventId: String get() = body.tripEventId
}
