/*
 * Chat item marking a trip event's check-in and checkout dates.
 */
package com.pelratra.android.kayakhotels.chatdata.items

import com.pelratra.android.kayakhotels.chat2.ChatItem
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

data class TripEventLabel(
    val checkIn: LocalDate,
    val checkout: LocalDate,
    override val tripEventId: String,
    val isOpen: Boolean
) : ChatItem {

    /**
     * Fixed to UTC midnight of checkIn, so the instant does not depend on the device's zone.
     */
    override val timeStamp: ZonedDateTime
        get() = checkIn.atStartOfDay(ZoneId.of("UTC"))
}
