package com.pelratra.android.dateselector

import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit.DAYS
import java.time.temporal.ChronoUnit.WEEKS
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Date
import java.util.Locale

/**
 * This singleton class handles date operations on LocalDate used by the date selectors.
 */
object DateSelectorDateUtils {

    /**
     * Local date-time to whole seconds, with no offset, zone or fraction of a second.
     */
    @JvmField
    val API_TIMESTAMP_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    private const val WEEK_LENGTH_DAYS = 7L
    /**
     * Value 1 of the locale's day-of-week field is that locale's first day of the week.
     */
    private const val FIRST_DAY_OF_WEEK_INDEX = 1L

    /**
     * @return The date as [LocalDate], from a date in milliseconds, using the
     * [ZoneId.systemDefault]
     */
    @JvmStatic
    fun localDateFromEpochMillis(dateInMillis: Long) = Instant.ofEpochMilli(dateInMillis)
        .atZone(ZoneId.systemDefault())
        .toLocalDate()

    /**
     * Returns the minimum [LocalDate], from the provided two.
     *
     * @param date the first date
     * @param anotherDate the second date
     * @return the earlier of the two dates
     */
    @JvmStatic
    fun minFromLocalDate(date: LocalDate, anotherDate: LocalDate) = if (date.isBefore(anotherDate)) date else anotherDate

    /**
     * Returns the maximum [LocalDate], from the provided two.
     *
     * @param date the first date
     * @param anotherDate the second date
     * @return the later of the two dates
     */
    @JvmStatic
    fun maxFromLocalDate(date: LocalDate, anotherDate: LocalDate) = if (date.isBefore(anotherDate)) anotherDate else date

    /**
     * @param time The [LocalTime] start time of the range
     * @param endTime The [LocalTime] end time of the range
     *
     * @return      The generated list of hourly [LocalTime]s from [time] before [endTime], followed by [endTime]
     */
    @JvmStatic
    fun generateDayHours(time: LocalTime, endTime: LocalTime) = generateSequence(time) { t ->
        t.plusHours(1).takeIf { it.isAfter(t) && it.isBefore(endTime) }
    }.toList() + endTime

    /**
     * @return the value in seconds of the specified [LocalTime].
     */
    @JvmStatic
    fun secondOfDayFromLocalTime(localTime: LocalTime) = localTime.toSecondOfDay()

    /**
     * LocalTime.ofSecondOfDay throws DateTimeException outside 0..86399.
     */
    @JvmStatic
    fun localTimeFromSecondOfDay(seconds: Long) = LocalTime.ofSecondOfDay(seconds)

    // First day of the week containing the date, according to the default locale
    @JvmStatic
    fun getFirstDateOfWeek(date: LocalDate) = date
        .with(WeekFields.of(Locale.getDefault()).dayOfWeek(), FIRST_DAY_OF_WEEK_INDEX)

    /**
     * Six days after the locale's first day of the week, so the week spans seven dates.
     */
    @JvmStatic
    fun getLastDateOfWeek(date: LocalDate) = getFirstDateOfWeek(date).plusDays(WEEK_LENGTH_DAYS - 1)

    /**
     * True when the date seven days later is in another month, meaning the date is in the month's
     * last seven days. In a 31-day month, day 25 gives true and day 24 gives false.
     */
    @JvmStatic
    fun isLastWeekInTheMonth(date: LocalDate) = date.monthValue != date.plusDays(WEEK_LENGTH_DAYS).monthValue

    /**
     * Ranges 0..6, and 0 on the first day of the week.
     */
    @JvmStatic
    fun getDaysCountFromFirstDayOfWeek(date: LocalDate) = DAYS.between(getFirstDateOfWeek(date), date).toInt()

    /**
     * Ranges 0..6, and 0 on the last day of the week.
     */
    @JvmStatic
    fun getDaysCountFromLastDayOfWeek(date: LocalDate) = DAYS.between(date, getLastDateOfWeek(date)).toInt()

    @JvmStatic
    fun getNumberOfWeeksInMonth(date: LocalDate): Int {
        // Calendar rows run from the first day of the first day's week to the last day of the last
        // day's week.
        val firstWeekOfMonth = getFirstDateOfWeek(date.with(TemporalAdjusters.firstDayOfMonth()))
        val lastWeekOfMonth = getLastDateOfWeek(date.with(TemporalAdjusters.lastDayOfMonth()))
        // WEEKS.between truncates, and the span always ends six days short of a whole number of
        // weeks, so the +1 is needed. A 31-day month starting on the first day of the week spans
        // 34 days: 4 whole weeks plus 1 gives 5 rows.
        return WEEKS.between(firstWeekOfMonth, lastWeekOfMonth).toInt() + 1
    }

    /**
     * Returns the label text for the display name of a month in the standalone context, in the default locale.
     *
     * @param date the [LocalDate] object from which to extract the month name
     *
     * @return the (stand-alone) text representation of the month
     */
    @JvmStatic
    fun getStandaloneMonthDisplayName(date: LocalDate) = date.atStartOfDay()
        .atZone(ZoneId.systemDefault())
        .toInstant()
        .toEpochMilli()
        .let { Date(it) }
        .let {
            // "LLLL" gives the stand-alone full month name, the form used alone as a header rather
            // than inside a date. SimpleDateFormat needs a Date, so the value goes through epoch
            // millis in the default zone first.
            SimpleDateFormat("LLLL", Locale.getDefault()).format(it)
        }
}
