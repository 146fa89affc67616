package com.pelratra.android.kayakhotels.chat2

import java.time.ZonedDateTime

data class KayakHotelsChatQueuedMessage(
    val body: KayakHotelsChatQueuedMessageBody = KayakHotelsChatQueuedMessageBody(),
    val attachments: List<KayakHotelsChatQueuedAttachment> = emptyList(),
) : ChatItem {
    /**
     * Timestamp and trip event id come from body, not stored copies.
     */
    override val timeStamp: ZonedDateTime get() = body.createdAt
    override val tripEventId: String get() = body.tripEventId
}
