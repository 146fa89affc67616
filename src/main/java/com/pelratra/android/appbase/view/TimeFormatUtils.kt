package com.pelratra.android.appbase.view

import android.content.Context
import android.text.format.DateFormat
import com.pelratra.android.appbase.R
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAccessor

/**
 * Formats dates and times for display. Times follow the device's 12/24-hour setting.
 */
object TimeFormatUtils {

    /**
     * Whole days from [start] to [end], negative when [end] is earlier; 0 when either is missing.
     */
    @JvmStatic
    fun daysBetween(start: LocalDate?, end: LocalDate?): Int {
        if (start == null || end == null) {
            return 0
        }
        return ChronoUnit.DAYS.between(start, end).toInt()
    }

    /**
     * The compact time of day, e.g. "14:05" or "2:05pm", of a local time, date-time or zoned
     * date-time.
     */
    @JvmStatic
    fun formatTimeComponent(context: Context, time: TemporalAccessor): String {
        val pattern = if (DateFormat.is24HourFormat(context)) {
            context.getString(R.string.TWENTY_FOUR_HOUR_TIME)
        } else {
            context.getString(R.string.TWELVE_HOUR_TIME)
        }
        return DateTimeFormatter.ofPattern(pattern).format(time)
    }

    /**
     * The time of day as form fields show it, e.g. "14:05" or "2:05 PM".
     */
    @JvmStatic
    fun formatTimeBasedOn24HourSetting(context: Context, time: LocalTime): String {
        val pattern = if (DateFormat.is24HourFormat(context)) {
            context.getString(R.string.TWENTY_FOUR_HOUR_TIME)
        } else {
            context.getString(R.string.TWELVE_HOUR_TIME_WITH_SPACE)
        }
        return DateTimeFormatter.ofPattern(pattern).format(time)
    }

    @JvmStatic
    fun realFormatTimeComponent(context: Context, time: LocalTime): String {
        return formatTimeBasedOn24HourSetting(context, time)
    }

    /**
     * The date in the locale's medium style, e.g. "Mar 3, 2024".
     */
    @JvmStatic
    fun formatSimpleDate(context: Context, date: LocalDate): String {
        return DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(date)
    }

    /**
     * Weekday, month and day followed by the compact time, e.g. "Tue, Mar 3 2:05pm".
     */
    @JvmStatic
    fun formatDateAndTime(context: Context, dateTime: LocalDateTime): String {
        val date = DateTimeFormatter.ofPattern(context.getString(R.string.WEEKDAY_COMMA_MONTH_DAY)).format(dateTime)
        return date + " " + formatTimeComponent(context, dateTime)
    }

    /**
     * A car pick-up or drop-off: weekday, month and day, then the time, e.g. "Tue, Mar 3, 10:00 AM".
     */
    @JvmStatic
    fun formatDateTimeCars(context: Context, date: LocalDate, time: LocalTime): String {
        val dateText = DateTimeFormatter.ofPattern(context.getString(R.string.WEEKDAY_COMMA_MONTH_DAY)).format(date)
        return dateText + ", " + formatTimeBasedOn24HourSetting(context, time)
    }
}

/**
 * The time of day as form fields show it, or null without a time.
 */
fun formatTimeComponent(context: Context, time: LocalTime?): String? =
    time?.let { TimeFormatUtils.formatTimeBasedOn24HourSetting(context, it) }
