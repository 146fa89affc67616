package com.pelratra.android.trips.util

import java.time.format.DateTimeFormatter

/**
 * Formats a trip timestamp with a date pattern, in the wall-clock time the timestamp holds.
 */
object TripsDateFormatter {

    @JvmStatic
    fun format(timestamp: Long, pattern: String): String =
        DateTimeFormatter.ofPattern(pattern).format(TripDateUtils.parseLocalDateTime(timestamp))
}
