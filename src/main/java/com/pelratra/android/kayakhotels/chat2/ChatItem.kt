/*
 * Shared contract that puts delivered and queued chat messages in one timeline.
 */
package com.pelratra.android.kayakhotels.chat2

import java.time.ZonedDateTime

interface ChatItem {
    val timeStamp: ZonedDateTime
    val tripEventId: String
}
