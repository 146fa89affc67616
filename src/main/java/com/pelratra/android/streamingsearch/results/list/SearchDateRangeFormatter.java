/*
 * Turns flight results and hotel requests into localized date text. Both public entry points go
 * through dateRangeDisplay. That method picks one of four forms: a today-through-tomorrow phrase,
 * a same-month form, a same-year form, or the general range with the year. Each DateFormatStyle
 * constant supplies the pattern strings and says whether the today phrase is allowed.
 */
package com.pelratra.android.streamingsearch.results.list;

import android.content.Context;

import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult;
import com.pelratra.android.swoodoo.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class SearchDateRangeFormatter {

    /**
     * Only static methods are used, so instances are not needed.
     */
    private SearchDateRangeFormatter() { }

    /**
     * General case, used when the years differ. The start shows month and day only, and only the
     * end carries the year.
     */
    private static String dateRange(Context context, LocalDate startDate, LocalDate endDate, DateFormatStyle dateFormatStyle) {
        DateTimeFormatter monthDayFormatter = dateFormatStyle.getMonthDayFormatter(context);
        DateTimeFormatter monthDayYearFormatter = dateFormatStyle.getMonthDayYearFormatter(context);

        return context.getString(R.string.DATE_RANGE,
                startDate.format(monthDayFormatter),
                endDate.format(monthDayYearFormatter));
    }

    private static String dateRangeDisplay(Context context, LocalDate startDate, LocalDate endDate, DateFormatStyle dateFormatStyle) {
        // Only FULL allows this. Start must equal today in the device's default zone, and end must
        // be exactly one day later; a two-night stay starting today falls through.
        if (dateFormatStyle.supportsTodayTomorrow && startDate.equals(LocalDate.now()) && endDate.equals(startDate.plusDays(1))) {
            return context.getString(R.string.TODAY_THROUGH_TOMORROW);
        }

        // Years are checked first because sameMonths compares only month numbers. The same month
        // in two different years would otherwise look equal.
        if (sameYears(startDate, endDate) && sameMonths(startDate, endDate)) {
            return dateRangeSameMonth(context, startDate, endDate, dateFormatStyle);
        } else if (sameYears(startDate, endDate)) {
            return dateRangeSameYear(context, startDate, endDate, dateFormatStyle);
        } else {
            return dateRange(context, startDate, endDate, dateFormatStyle);
        }
    }

    private static String dateRangeSameMonth(Context context, LocalDate startDate, LocalDate endDate,
                                             DateFormatStyle dateFormatStyle) {
        DateTimeFormatter monthFormatter = dateFormatStyle.getMonthFormatter(context);
        DateTimeFormatter dayFormatter = dateFormatStyle.getDayFormatter(context);

        // The month is printed once, from the start date, followed by the start and end day
        // numbers.
        return context.getString(R.string.DATE_RANGE_SAME_MONTH,
                startDate.format(monthFormatter),
                startDate.format(dayFormatter),
                endDate.format(dayFormatter));
    }

    private static String dateRangeSameYear(Context context, LocalDate startDate, LocalDate endDate,
                                            DateFormatStyle dateFormatStyle) {
        DateTimeFormatter monthDayFormatter = dateFormatStyle.getMonthDayFormatter(context);
        // The same month-day pattern is used on both ends and no year is shown, since both dates
        // share one.
        return context.getString(R.string.DATE_RANGE,
                startDate.format(monthDayFormatter),
                endDate.format(monthDayFormatter));
    }

    public static String fromFlightResult(Context context, MergedFlightSearchResult flightResult) {
        LocalDate firstDate = flightResult.getFirstLeg().getFirstSegment().getDepartureDateTime().toLocalDate();
        // A one-leg result shows only its departure date. Otherwise, the range ends at the
        // departure of the last leg's first segment, not at an arrival.
        if (flightResult.getLegs().size() == 1) {
            return singleDateDisplay(context, firstDate);
        } else {
            LocalDate lastDate = flightResult.getLastLeg().getFirstSegment().getDepartureDateTime().toLocalDate();
            // SHORT is used, so a flight range never becomes the today-through-tomorrow phrase.
            return dateRangeDisplay(context, firstDate, lastDate, DateFormatStyle.SHORT);
        }
    }

    public static String fromHotelRequest(Context context, HotelSearchRequest hotelSearchRequest, DateFormatStyle dateFormatStyle) {
        // The range runs from check-in to check-out, in whatever style the caller passes.
        return dateRangeDisplay(context, hotelSearchRequest.getDates().getCheckIn(), hotelSearchRequest.getDates().getCheckOut(), dateFormatStyle);
    }

    private static boolean sameMonths(LocalDate startDate, LocalDate endDate) {
        return startDate.getMonthValue() == endDate.getMonthValue();
    }

    private static boolean sameYears(LocalDate startDate, LocalDate endDate) {
        return startDate.getYear() == endDate.getYear();
    }

    public static String singleDateDisplay(Context context, LocalDate date) {
        // Always uses FULL's month-day pattern, without a year, whatever style other displays use.
        return date.format(DateFormatStyle.FULL.getMonthDayFormatter(context));
    }

    /** Enumeration defining formatting of date values to strings. */
    public enum DateFormatStyle {
        /**
         * Never uses the today phrase, and uses the short month patterns.
         */
        SHORT(
                false,
                R.string.SHORT_DAY_OF_MONTH,
                R.string.SHORT_MONTH,
                R.string.MONTH_DAY,
                R.string.MONTH_DAY_YEAR),
        /**
         * Allows the today phrase and uses the full month patterns. Its day pattern is the same
         * resource as SHORT's.
         */
        FULL(
                true,
                R.string.SHORT_DAY_OF_MONTH,
                R.string.FULL_MONTH,
                R.string.FULL_MONTH_DAY,
                R.string.FULL_MONTH_DAY_YEAR);

        /**
         * Read directly by dateRangeDisplay. It decides whether the today-through-tomorrow
         * shortcut can apply.
         */
        private final boolean supportsTodayTomorrow;
        private final int dayPatternId;
        private final int monthPatternId;
        private final int monthDayPatternId;
        private final int monthDayYearPatternId;

        DateFormatStyle(boolean supportsTodayTomorrow, int dayPatternId, int monthPatternId, int monthDayPatternId,  int monthDayYearPatternId) {
            this.supportsTodayTomorrow = supportsTodayTomorrow;
            this.dayPatternId = dayPatternId;
            this.monthPatternId = monthPatternId;
            this.monthDayPatternId = monthDayPatternId;
            this.monthDayYearPatternId = monthDayYearPatternId;
        }

        DateTimeFormatter getDayFormatter(Context context) {
            // A new formatter is built from the resource pattern on every call. A pattern that
            // ofPattern rejects throws IllegalArgumentException.
            return DateTimeFormatter.ofPattern(context.getString(dayPatternId));
        }

        DateTimeFormatter getMonthDayFormatter(Context context) {
            return DateTimeFormatter.ofPattern(context.getString(monthDayPatternId));
        }

        DateTimeFormatter getMonthDayYearFormatter(Context context) {
            return DateTimeFormatter.ofPattern(context.getString(monthDayYearPatternId));
        }

        DateTimeFormatter getMonthFormatter(Context context) {
            return DateTimeFormatter.ofPattern(context.getString(monthPatternId));
        }
    }

}
