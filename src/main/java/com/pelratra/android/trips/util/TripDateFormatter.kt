/*
 * Turns millisecond timestamps and minute counts into display strings. The private print helper
 * reads each pattern from a string resource and fills it with DateTimeFormatter, and range methods
 * join the results through LocalizedStrings or an en dash. Resources are read from the Application
 * that Koin supplies, so Koin must be started before most of these methods run. tripDates and
 * tripSavedEventDateRange choose a range style by asking TripDateComparisons how close the two
 * dates are.
 */
package com.pelratra.android.trips.util

import android.app.Application
import android.content.Context
import android.text.format.DateFormat
import com.pelratra.android.core.util.LocalizedStrings
import com.pelratra.android.trips.util.TripDateUtils
import com.pelratra.android.trips.models.summaries.TripSummary
import com.pelratra.android.tripsbase.R
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * A collection of methods to convert timestamps to human-readable strings.
 */
object TripDateFormatter {

    private const val ONE_QUARTER = "\u00BC"
    private const val ONE_HALF = "\u00BD"
    private const val THREE_QUARTERS = "\u00BE"

    /**
     * Looked up from Koin on every access, not stored.
     */
    private val defaultContext: Context
        get() = org.koin.java.KoinJavaComponent.get<Application>(Application::class.java)

    @JvmStatic
    fun getDurationHours(context: Context, minutes: Int): String {
        // Quarters are rounded down: 100 minutes gives 1 hour and a remainder of 40, and 40 / 15 =
        // 2, so the fraction is one half. A remainder under 15 minutes adds no fraction.
        val hours = minutes / 60
        val fifteens = minutes % 60 / 15
        val modHalf = getFractionalString(fifteens)

        return context.getString(R.string.FLIGHT_DURATION, hours, modHalf)
    }

    /**
     * Example: 126 minutes becomes 135, which formats as 2 hours and one quarter.
     */
    @JvmStatic
    fun getFlightDurationHours(context: Context, minutes: Int): String {
        // Nine minutes are added before formatting.
        return getDurationHours(context, minutes + 9)
    }

    private fun getFractionalString(fifteens: Int): String {
        // Any value other than 1, 2 or 3, including 0, yields an empty string, so the hour count
        // stands alone.
        return when (fifteens) {

            1 -> ONE_QUARTER

            2 -> ONE_HALF

            3 -> THREE_QUARTERS

            else -> ""
        }
    }

    @JvmStatic
    fun hoursAndMinutes(timestamp: Long?): String {
        // The device 24-hour setting is read on each call, so the output follows changes to that
        // setting.
        return if (is24HourFormat()) {
            twentyFourHourTime(timestamp)
        } else {
            twelveHourTime(timestamp)
        }
    }

    @JvmStatic
    fun longDayOfMonth(timestamp: Long?): String? = print(timestamp, R.string.LONG_DAY_OF_MONTH)

    @JvmStatic
    fun longDayOfWeek(timestamp: Long?): String? = print(timestamp, R.string.FULL_DAY_OF_WEEK)

    @JvmStatic
    fun longYear(timestamp: Long?): String? {
        return print(timestamp, R.string.LONG_YEAR)
    }

    @JvmStatic
    fun monthDay(timestamp: Long?): String {
        // A null timestamp gives an empty string instead of null.
        return print(timestamp, R.string.MONTH_DAY) ?: ""
    }

    @JvmStatic
    fun monthDayDigits(timestamp: Long?): String {
        return print(timestamp, R.string.MONTH_DAY_DIGITS) ?: ""
    }

    @JvmStatic
    fun monthDayRangeAbbreviated(start: Long?, end: Long?): String {
        // The end month is not printed, so this form suits only ranges within one month, which is
        // how tripDates calls it.
        val startMonth = print(start, R.string.SHORT_MONTH)
        val startDay = print(start, R.string.SHORT_DAY_OF_MONTH)
        val endDay = print(end, R.string.SHORT_DAY_OF_MONTH)

        return org.koin.java.KoinJavaComponent.get<LocalizedStrings>(LocalizedStrings::class.java)
            .getString(R.string.MONTH_DAY_RANGE_ABBREVIATED, startMonth, startDay, endDay)
    }

    @JvmStatic
    fun monthDayRangeLong(start: Long?, end: Long?): String {
        val startMonth = print(start, R.string.SHORT_MONTH)
        val startDay = print(start, R.string.SHORT_DAY_OF_MONTH)
        val endMonth = print(end, R.string.SHORT_MONTH)
        val endDay = print(end, R.string.SHORT_DAY_OF_MONTH)
        return org.koin.java.KoinJavaComponent.get<LocalizedStrings>(LocalizedStrings::class.java)
            .getString(R.string.MONTH_DAY_RANGE_FULL, startMonth, startDay, endMonth, endDay)
    }

    @JvmStatic
    fun monthDayYear(timestamp: Long?): String? {
        return print(timestamp, R.string.MONTH_DAY_YEAR)
    }

    @JvmStatic
    fun monthDayYearRange(start: Long?, end: Long?): String {
        // Each side is a full month, day and year date, for ranges that cross a year boundary.
        val startMonth = monthDayYear(start)
        val endMonth = monthDayYear(end)

        return org.koin.java.KoinJavaComponent.get<LocalizedStrings>(LocalizedStrings::class.java)
            .getString(R.string.MONTH_DAY_YEAR_RANGE, startMonth, endMonth)
    }

    private fun print(timestamp: Long?, patternId: Int): String? {
        if (timestamp == null) {
            return null
        }

        val context = defaultContext
        val pattern = context.getString(patternId)

        val value = DateTimeFormatter.ofPattern(pattern).format(TripDateUtils.parseLocalDateTime(timestamp))

        // Only uppercase markers match. When either marker appears, AM becomes a, PM becomes p,
        // and every space in the string is removed, so "7:30 PM" prints as "7:30p".
        if (value.contains("AM", ignoreCase = false) || value.contains("PM", ignoreCase = false)) {
            return value
                .replace("AM", "a", ignoreCase = false)
                .replace("PM", "p", ignoreCase = false)
                .replace(" ", "", ignoreCase = false)
        } else {
            return value
        }
    }

    private fun printUppercase(timestamp: Long, patternId: Int): String? {
        val value = print(timestamp, patternId)
        return value?.uppercase(Locale.getDefault())
    }

    /**
     * The timestamp must not be null: the !! operator throws NullPointerException before any
     * formatting happens.
     */
    @JvmStatic
    fun shortDayOfWeek(timestamp: Long?): String? = printUppercase(timestamp!!, R.string.SHORT_DAY_OF_WEEK)

    @JvmStatic
    fun shortMonth(timestamp: Long?): String? = printUppercase(timestamp!!, R.string.SHORT_MONTH)

    @JvmStatic
    fun tripDates(summary: TripSummary): String {
        return tripDates(summary.startTimestamp, summary.endTimestamp)
    }

    @JvmStatic
    fun tripSavedEventDateRange(start: Long, end: Long): String {
        val dateString: String = when {
            // Cases are tried in order against today's and tomorrow's dates. A range that starts
            // today and ends after tomorrow, or that starts on any other day, falls to the else
            // branch. That branch joins the two MONTH_DAY_DIGITS strings with combine.
            TripDateComparisons.isToday(start) && TripDateComparisons.isToday(end) -> {
                defaultContext.getString(R.string.TODAY)
            }
            TripDateComparisons.isToday(start) && TripDateComparisons.isTomorrow(end) -> {
                defaultContext.getString(R.string.TODAY_THROUGH_TOMORROW)
            }
            TripDateComparisons.isTomorrow(start) && TripDateComparisons.isTomorrow(end) -> {
                defaultContext.getString(R.string.TOMORROW)
            }
            else -> {
                val startDate = monthDayDigits(start)
                val endDate = monthDayDigits(end)
                combine(startDate, endDate)
            }
        }

        return dateString
    }

    @JvmStatic
    fun tripsWeekdayMonthDay(timestamp: Long?): String? {
        return print(timestamp, R.string.TRIPS_DETAIL_HEADER_DATE)
    }

    private fun twelveHourTime(timestamp: Long?): String {
        // Lowercasing also changes any other letters the pattern prints, beyond the a or p marker
        // that print has already produced.
        return print(timestamp, R.string.TWELVE_HOUR_TIME)?.lowercase(Locale.getDefault()) ?: ""
    }

    @JvmStatic
    private fun twentyFourHourTime(timestamp: Long?): String {
        return print(timestamp, R.string.TWENTY_FOUR_HOUR_TIME) ?: ""
    }

    @JvmStatic
    fun weekdayMonthDayYear(timestamp: Long?): String? {
        return print(timestamp, R.string.WEEKDAY_MONTH_DAY_YEAR)
    }

    /**
     * Returns a range of representative dates in the format: [START DATE AND/OR END DATE].
     */
    @JvmStatic
    fun tripDates(start: Long, end: Long?): String {
        // Checks run from narrowest to widest, because a same-day pair also shares its month and
        // year. For example, 3 to 5 March uses the abbreviated range, 30 March to 2 April the long
        // range, and 30 December to 2 January the range with years.
        return when {
            end == null || TripDateComparisons.sameDay(start, end) -> monthDay(start)
            TripDateComparisons.sameMonth(start, end) -> monthDayRangeAbbreviated(start, end)
            TripDateComparisons.sameYear(start, end) -> monthDayRangeLong(start, end)
            else -> monthDayYearRange(start, end)
        }
    }

    private fun is24HourFormat(): Boolean = DateFormat.is24HourFormat(defaultContext)

    /**
     * Joins the two parts with a space on each side of an en dash.
     */
    private fun combine(start: String, end: String): String = "$start \u2013 $end"
}
