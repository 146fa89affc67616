/*
 * Answers calendar questions about pairs of millisecond timestamps by converting each one through
 * TripDateUtils into java.time values and comparing their day, month or year. getFormattedTime
 * uses sameYear to choose whether TripTimeFormatter includes the year.
 */
package com.pelratra.android.trips.util

import android.content.Context
import com.pelratra.android.trips.util.TripDateUtils
import java.time.LocalDate
import java.time.Year
import java.time.YearMonth
import java.time.temporal.ChronoUnit

/**
 * A collection of methods for comparing timestamps.
 */
object TripDateComparisons {

    @JvmStatic
    fun daysBetween(t1: Long, t2: Long): Int {
        // Counts whole days with ChronoUnit.DAYS, which is negative when t2 is earlier than t1;
        // toInt narrows the long result.
        val date1 = TripDateUtils.parseLocalDateTime(t1)
        val date2 = TripDateUtils.parseLocalDateTime(t2)
        return ChronoUnit.DAYS.between(date1, date2).toInt()
    }

    @JvmStatic
    fun getFormattedTime(timestampToFormat: Long, timestampToCompare: Long, context: Context): String {
        // The year is shown only when the two timestamps fall in different years.
        return if (sameYear(timestampToFormat, timestampToCompare))
            TripTimeFormatter.weekdayMonthDayTime(context, timestampToFormat)
        else
            TripTimeFormatter.weekdayDayMonthYearTime(context, timestampToFormat)
    }

    @JvmStatic
    fun isToday(t: Long): Boolean {
        val date: LocalDate = TripDateUtils.parseLocalDate(t)
        // LocalDate.now() reads the system clock in the default zone, so the answer changes at
        // local midnight.
        val today = LocalDate.now()
        return date == today
    }

    @JvmStatic
    fun isTomorrow(t: Long): Boolean {
        val date: LocalDate = TripDateUtils.parseLocalDate(t)
        val tomorrow = LocalDate.now().plusDays(1)
        return date == tomorrow
    }

    @JvmStatic
    fun sameDay(t1: Long, t2: Long): Boolean {
        return TripDateUtils.parseLocalDate(t1) == TripDateUtils.parseLocalDate(t2)
    }

    @JvmStatic
    fun sameMonth(t1: Long, t2: Long): Boolean {
        // YearMonth includes the year, so March of two different years is not the same month.
        val date1 = YearMonth.from(TripDateUtils.parseLocalDate(t1))
        val date2 = YearMonth.from(TripDateUtils.parseLocalDate(t2))
        return date1 == date2
    }

    @JvmStatic
    fun sameYear(t1: Long, t2: Long): Boolean {
        val date1 = Year.from(TripDateUtils.parseLocalDate(t1))
        val date2 = Year.from(TripDateUtils.parseLocalDate(t2))
        return date1 == date2
    }
}
