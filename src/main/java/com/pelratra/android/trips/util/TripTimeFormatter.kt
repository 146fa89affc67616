/*
 * Formats timestamps and time zone labels for trip screens, building DateTimeFormatter patterns
 * from string resources and the device 12-hour or 24-hour setting. Most public methods pick a
 * pattern and hand it to the private getFormattedTime, which renders the value from
 * TripDateUtils.parseZonedDateTime at the offset it is given. Zone names come from
 * DateTimeFormatters, applied to times from DateTimeUtils.ofMillisInZoneId.
 * TripDateComparisons.getFormattedTime chooses between the variants here that include or leave out
 * the year.
 */
package com.pelratra.android.trips.util

import android.content.Context
import android.text.format.DateFormat
import com.pelratra.android.core.util.DateTimeFormatters
import com.pelratra.android.core.datetime.DateTimeUtils
import com.pelratra.android.trips.util.TripDateUtils
import com.pelratra.android.tripsbase.R
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle

object TripTimeFormatter {

    @JvmStatic
    fun getFormattedString(timeZoneId: String?, instant: Long, context: Context): String {
        // Without a zone id, the generic label resource is returned instead of a zone name.
        if (timeZoneId != null) {
            val time = DateTimeUtils.ofMillisInZoneId(instant, timeZoneId)
            return DateTimeFormatters.ofTimeZoneStyle(TextStyle.FULL).format(time)
        } else {
            return context.getString(R.string.TRIPS_TIMEZONE_LABEL)
        }
    }

    @JvmStatic
    private fun getFormattedTime(offset: ZoneOffset, pattern: String, timestamp: Long): String {
        // withZone(offset) converts the parsed value to that offset before formatting. Every
        // caller passes UTC, so the printed fields are UTC wall-clock values.
        return DateTimeFormatter.ofPattern(pattern).withZone(offset).format(TripDateUtils.parseZonedDateTime(timestamp))
    }

    @JvmStatic
    fun getHourDisplay(context: Context, timestamp: Long): String {
        return getFormattedTime(ZoneOffset.UTC, getHourFormat(context), timestamp)
    }

    @JvmStatic
    fun getHourFormat(context: Context): String {
        // The 12-hour choice here is the pattern with a space before the period marker;
        // getHourFormatNoSpaceBeforePeriod uses the one without.
        return if (DateFormat.is24HourFormat(context))
            context.getString(R.string.TWENTY_FOUR_HOUR_TIME)
        else
            context.getString(R.string.TWELVE_HOUR_TIME_WITH_SPACE)
    }

    @JvmStatic
    fun getHourFormatNoSpaceBeforePeriod(context: Context): String {
        return if (DateFormat.is24HourFormat(context))
            context.getString(R.string.TWENTY_FOUR_HOUR_TIME)
        else
            context.getString(R.string.TWELVE_HOUR_TIME)
    }

    @JvmStatic
    fun getShortTimeZoneName(timezoneId: String, instant: Long): String {
        val time = DateTimeUtils.ofMillisInZoneId(instant, timezoneId)
        return DateTimeFormatters.ofTimeZoneStyle(TextStyle.SHORT).format(time)
    }

    @JvmStatic
    fun getTimezoneDisplay(context: Context, timeZoneId: String, timezoneString: String): String {
        // The ZZ pattern prints the offset in hours and minutes, such as +0100, taken at the
        // current moment. It therefore follows daylight saving as of now, not as of any trip time.
        // An unknown zone id makes ZoneId.of throw.
        val offset = DateTimeFormatter.ofPattern("ZZ").withZone(ZoneId.of(timeZoneId)).format(ZonedDateTime.now())
        return context.getString(R.string.TRIPS_TIMEZONE_DISPLAY, offset, timezoneString, timeZoneId)
    }

    @JvmStatic
    fun weekday(context: Context, timestamp: Long): String {
        return getFormattedTime(ZoneOffset.UTC, context.getString(R.string.SHORT_DAY_OF_WEEK), timestamp)
    }

    @JvmStatic
    fun weekdayDayMonthYearTime(context: Context, timestamp: Long): String {
        val parsemethod: String
        if (DateFormat.is24HourFormat(context)) {
            // The time pattern is inserted into the outer weekday, month, day and year resource as
            // a format argument, which yields one combined DateTimeFormatter pattern.
            parsemethod = context.getString(
                    R.string.WEEKDAY_MONTH_DAY_YEAR_TIME,
                    context.getString(R.string.TWENTY_FOUR_HOUR_TIME)
            )
        } else {
            parsemethod = context.getString(
                    R.string.WEEKDAY_MONTH_DAY_YEAR_TIME,
                    context.getString(R.string.TWELVE_HOUR_TIME_WITH_SPACE)
            )
        }
        return getFormattedTime(ZoneOffset.UTC, parsemethod, timestamp)
    }

    @JvmStatic
    fun weekdayMonthDay(context: Context, timestamp: Long): String {
        return getFormattedTime(ZoneOffset.UTC, context.getString(R.string.WEEKDAY_MONTH_DAY), timestamp)
    }

    @JvmStatic
    fun weekdayMonthDayTime(context: Context, timestamp: Long): String {
        val parsemethod: String
        if (DateFormat.is24HourFormat(context)) {
            // Same composition as weekdayDayMonthYearTime, but without the year.
            parsemethod = context.getString(
                    R.string.WEEKDAY_MONTH_DAY_TIME,
                    context.getString(R.string.TWENTY_FOUR_HOUR_TIME)
            )
        } else {
            parsemethod = context.getString(
                    R.string.WEEKDAY_MONTH_DAY_TIME,
                    context.getString(R.string.TWELVE_HOUR_TIME_WITH_SPACE))
        }
        return getFormattedTime(ZoneOffset.UTC, parsemethod, timestamp)
    }

}
