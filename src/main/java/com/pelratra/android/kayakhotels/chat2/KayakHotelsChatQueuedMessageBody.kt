/*
 * A local queue record keyed by a Long id. messageId is null until it is set, and status starts at
 * QUEUED.
 */
package com.pelratra.android.kayakhotels.chat2

import java.time.ZonedDateTime

data class QueuedMessageBody(
    val id: Long = 0,
    val createdAt: ZonedDateTime = ZonedDateTime.now(),
    val tripEventId: String = "",
    val messageText: String? = null,
    var messageId: String? = null,
    var status: QueuedMessageStatus = QueuedMessageStatus.QUEUED,
)
