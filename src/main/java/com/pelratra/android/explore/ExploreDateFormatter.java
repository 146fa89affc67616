/*
 * Turns the explore screen's selected dates into short display strings. The choice of format
 * depends on the date mode, whether the start and end dates fall in the same year, month or day,
 * and whether the end date's year is the current year. Each format pattern is read from a string
 * resource and applied with DateTimeFormatter. When there are two parts, they are joined through
 * the DATE_RANGE resource.
 */
package com.pelratra.android.explore;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption;
import com.pelratra.android.explore.net.ExploreDateMode;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.booking.FlexibleDateRangeFormatter;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

public class ExploreDateFormatter {

    /**
     * In EXACT_DATES mode all work, flex options included, goes to FlexibleDateRangeFormatter. In
     * every other mode the flex arguments are ignored and only the two dates are formatted by
     * month.
     */
    public static String getFormattedDateString(final Context context, ExploreDateMode datesMode, LocalDate firstDate, DatePickerFlexibleDateOption departureFlex, LocalDate lastDate, DatePickerFlexibleDateOption returnFlex) {
        if (datesMode == ExploreDateMode.EXACT_DATES) {
            return new FlexibleDateRangeFormatter(context, firstDate, lastDate, departureFlex, returnFlex).formatDates();
        }

        final int startMonthPattern;
        final int endMonthPattern;

        // Identical dates give a single month-and-year string, and no range.
        if (firstDate.equals(lastDate)) {
            return DateTimeFormatter.ofPattern(context.getString(R.string.SHORT_MONTH_YEAR)).format(firstDate);
        }

        // A range that crosses a year boundary keeps the year on both ends, so the two years can
        // be told apart.
        if (firstDate.getYear() != lastDate.getYear()) {
            startMonthPattern = R.string.SHORT_MONTH_YEAR;
            endMonthPattern = R.string.SHORT_MONTH_YEAR;
        } else {
            // A range that covers one whole month, such as the 1st to the 30th of a 30-day month,
            // collapses to one EXPLORE_LAST_MONTH_DATE string. The sentinel -1 then skips the
            // range join.
            if (firstDate.getMonth() == lastDate.getMonth()
                    && firstDate.getDayOfMonth() == 1
                    && lastDate.getDayOfMonth() == YearMonth.from(lastDate).atEndOfMonth().getDayOfMonth()) {
                startMonthPattern = R.string.EXPLORE_LAST_MONTH_DATE;
                endMonthPattern = -1;
            } else {
                // The year of the last date is checked against today's clock. The same range can
                // therefore be formatted differently when the calendar year changes.
                if (LocalDate.now().getYear() != lastDate.getYear()) {
                    startMonthPattern = R.string.EXPLORE_FIRST_MONTH_DATE;
                    endMonthPattern = R.string.EXPLORE_LAST_MONTH_DATE;
                } else {
                    startMonthPattern = R.string.SHORT_MONTH;
                    endMonthPattern = R.string.SHORT_MONTH;
                }
            }
        }

        final String startMonthString = DateTimeFormatter.ofPattern(context.getString(startMonthPattern)).format(firstDate);
        // -1 is only assigned in the whole-month case above.
        if (endMonthPattern != -1) {
            return context.getString(R.string.DATE_RANGE,
                    startMonthString,
                    DateTimeFormatter.ofPattern(context.getString(endMonthPattern)).format(lastDate));
        }
        return startMonthString;
    }

    /**
     * Same decision shape as getFormattedDateString, but with weekday-and-day patterns and no date
     * mode or flex handling.
     */
    public static String getFormattedDateStringForHorizontalFilter(@NonNull Context context, @NonNull LocalDate firstDate, @NonNull LocalDate lastDate) {
        final int startPattern;
        final int endPattern;

        if (firstDate.equals(lastDate)) {
            return DateTimeFormatter.ofPattern(context.getString(R.string.WEEKDAY_MONTH_DAY)).format(firstDate);
        }

        if (firstDate.getYear() != lastDate.getYear()) {
            startPattern = R.string.WEEKDAY_DAY_MONTH_YEAR;
            endPattern = R.string.WEEKDAY_DAY_MONTH_YEAR;
        } else {
            startPattern = R.string.WEEKDAY_MONTH_DAY;
            // Within one year, only the end date gets the longer pattern, and only when that year
            // is not the current one.
            endPattern = LocalDate.now().getYear() == lastDate.getYear() ? R.string.WEEKDAY_MONTH_DAY : R.string.WEEKDAY_DAY_MONTH_YEAR;
        }

        return context.getString(R.string.DATE_RANGE,
                DateTimeFormatter.ofPattern(context.getString(startPattern)).format(firstDate),
                DateTimeFormatter.ofPattern(context.getString(endPattern)).format(lastDate));
    }
}
