/*
 * Static helpers that convert a ZonedDateTime to and from a string using the shared formatter; a
 * null input gives null, and a malformed string makes parse throw DateTimeParseException.
 */
package com.pelratra.android.kayakhotels.chat.timestamp

import java.time.ZonedDateTime

class TimestampFormats private constructor() {
    companion object {
        @JvmStatic
        fun fromZonedDateTime(time: ZonedDateTime?): String? {
            return time?.format(TimestampPatterns.timeStampFormatter)
        }

        @JvmStatic
        fun toZonedDateTime(value: String?): ZonedDateTime? =
            value?.let { ZonedDateTime.parse(it, TimestampPatterns.timeStampFormatter) }
    }
}
