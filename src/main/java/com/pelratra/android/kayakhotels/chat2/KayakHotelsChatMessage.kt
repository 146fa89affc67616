package com.pelratra.android.kayakhotels.chat2

import java.time.ZonedDateTime

data class KayakHotelsChatMessage(
    val body: KayakHotelsChatMessageBody = KayakHotelsChatMessageBody(),
    val attachments: List<KayakHotelsChatAttachment> = emptyList(),
) : ChatItem {
    /**
     * Both values are read from body, not stored here, so replacing body changes them.
     */
    override val timeStamp: ZonedDateTime get() = body.createdAt
    override val tripEventId: String get() = body.tripEventId
}
