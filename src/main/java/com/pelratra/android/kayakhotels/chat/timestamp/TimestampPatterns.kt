/*
 * Builds the one DateTimeFormatter shared by the timestamp helpers, with milliseconds and an
 * offset written by xx as hours and minutes without a colon, such as +0100.
 */
package com.pelratra.android.kayakhotels.chat.timestamp

import java.time.format.DateTimeFormatter

internal object TimestampPatterns {
    val timeStampFormatter: DateTimeFormatter

    init {
        val pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSxx"
        timeStampFormatter = DateTimeFormatter.ofPattern(pattern)
    }
}
