package com.pelratra.android.smarty;

import android.content.Context;

import com.pelratra.android.core.datetime.DateTimeUtils;
import com.pelratra.android.core.datetime.TimeZoneId;
import com.pelratra.android.swoodoo.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.Objects;

/**
 * Provides utility methods for the dates displayed in the Smarty search history
 */
public class SearchHistoryDateUtils {

    /**
     * Converts the given timestamp in milliseconds to a local date in the Eastern time zone
     */
    public static LocalDate parseTimestamp(long unixTimestamp) {
        // The date is taken in the Eastern zone, whatever the device zone is. A timestamp at 03:00
        // UTC therefore yields the previous calendar day.
        return DateTimeUtils.ofMillisInZone(unixTimestamp, TimeZoneId.EASTERN).toLocalDate();
    }

    /**
     * Formats a single date according to the following patterns:
     * - Same year as now: "WEEKDAY, MONTH DAY"
     * - Different year: "WEEKDAY, MONTH DAY, YEAR"
     */
    public static String toSearchHistoryDateString(Context context, LocalDate startDate) {
        Objects.requireNonNull(startDate, "startDate must not be null");
        // The pattern is read from resources on each call and must be a valid DateTimeFormatter
        // pattern, or ofPattern throws IllegalArgumentException.
        return startDate.format(DateTimeFormatter.ofPattern(context.getString(getPatternResource(startDate))));
    }

    /**
     * Formats two dates as a range, each date using the pattern for its year
     */
    public static String toSearchHistoryDateString(Context context, LocalDate startDate, LocalDate endDate) {
        Objects.requireNonNull(startDate, "startDate must not be null");
        Objects.requireNonNull(endDate, "endDate must not be null");

        // Each endpoint picks its own pattern. A range from this year into next year shows the
        // year only on the end date.
        return context.getString(R.string.DATE_RANGE,
                startDate.format(DateTimeFormatter.ofPattern(context.getString(getPatternResource(startDate)))),
                endDate.format(DateTimeFormatter.ofPattern(context.getString(getPatternResource(endDate)))));
    }

    /**
     * The year to display depends on whether the provided date is current year or not.
     * Provide the right pattern to do this
     */
    private static int getPatternResource(LocalDate date) {
        // Compares against today's year in the device's default zone, not the Eastern zone used by
        // parseTimestamp.
        return date.getYear() == LocalDate.now().getYear()
                ? R.string.WEEKDAY_MONTH_DAY
                : R.string.WEEKDAY_MONTH_DAY_YEAR;
    }
}
