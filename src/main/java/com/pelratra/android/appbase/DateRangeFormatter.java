/*
 * Formats a start date and an optional end date as one localized string, picking a pattern by how
 * much the two dates share. formatDates sends a missing end to a start-only format, otherwise it
 * chooses a different-years, different-months or same-month format, each built from string
 * resources of the given Context. Each side's date text passes through decorateStartText or
 * decorateEndText, which subclasses can override. formatDatesAndTimes instead renders date and
 * time for each side.
 */
package com.pelratra.android.appbase;

import android.content.Context;

import com.pelratra.android.appbase.view.TimeFormatUtils;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;

import java.util.Objects;

public class DateRangeFormatter {

    private final TemporalAccessor start;
    private final TemporalAccessor end;
    private final boolean useFullMonthName;
    private final boolean handleDifferentYears;
    protected final Context context;

    /**
     * Defaults to short month names and to the year-bearing pattern when years differ.
     */
    public DateRangeFormatter(Context context, TemporalAccessor start, TemporalAccessor end) {
        this(context, start, end, false, true);
    }

    public DateRangeFormatter(Context context, TemporalAccessor start, TemporalAccessor end,
                              boolean useFullMonthName, boolean handleDifferentYears) {
        // Only start is checked; end may be null, which formatDates and formatDatesAndTimes treat
        // as a single date or time.
        Objects.requireNonNull(start, "start must not be null");
        this.context = context;
        this.start = start;
        this.end = end;
        this.useFullMonthName = useFullMonthName;
        this.handleDifferentYears = handleDifferentYears;
    }

    /**
     * Copies year, month and day into a LocalDate; the accessor must support these fields or get
     * throws, and any time fields are dropped.
     */
    private static LocalDate buildLocalDate(TemporalAccessor temporalAccessor) {
        return LocalDate.of(temporalAccessor.get(ChronoField.YEAR),
                temporalAccessor.get(ChronoField.MONTH_OF_YEAR), temporalAccessor.get(ChronoField.DAY_OF_MONTH));
    }

    /**
     * Keeps hour and minute only, so seconds are lost; a date-only accessor such as a LocalDate
     * makes get throw here.
     */
    private static LocalTime buildLocalTime(TemporalAccessor temporalAccessor) {
        return LocalTime.of(temporalAccessor.get(ChronoField.HOUR_OF_DAY), temporalAccessor.get(ChronoField.MINUTE_OF_HOUR));
    }

    /**
     * Compares month numbers only, so the same month in different years counts as equal.
     */
    private boolean differentMonths() {
        return start.get(ChronoField.MONTH_OF_YEAR) != end.get(ChronoField.MONTH_OF_YEAR);
    }

    private boolean differentYears() {
        return start.get(ChronoField.YEAR) != end.get(ChronoField.YEAR);
    }

    private String formatStartOnly() {
        DateTimeFormatter startFormatter;
        startFormatter = DateTimeFormatter.ofPattern(context.getString(useFullMonthName ? R.string.FULL_MONTH_DAY : R.string.MONTH_DAY));
        return decorateStartText(startFormatter, start);
    }

    public String decorateEndText(DateTimeFormatter endFormatter, TemporalAccessor end) {
        return endFormatter.format(end);
    }

    public String decorateStartText(DateTimeFormatter startFormatter, TemporalAccessor start) {
        return startFormatter.format(start);
    }

    /**
     * Years are checked before months. With handleDifferentYears false, a range from March of one
     * year to March of the next has equal month numbers and falls to the same-month format, which
     * shows no year.
     */
    public String formatDates() {
        if (end == null) {
            return formatStartOnly();
        } else {
            if (handleDifferentYears && differentYears()) {
                return formatDifferentYears();
            } else if (differentMonths()) {
                return formatSameYearDifferentMonths();
            } else {
                return formatSameYearSameMonthDifferentDays();
            }
        }
    }

    /**
     * Needs hour and minute on start and on a non-null end; it ignores useFullMonthName and
     * handleDifferentYears and joins the two texts with the same DATE_RANGE string as the
     * date-only formats.
     */
    public String formatDatesAndTimes() {
        if (end == null) {
            LocalDate localDate = buildLocalDate(start);
            LocalTime localTime = buildLocalTime(start);
            return TimeFormatUtils.formatDateTimeCars(context, localDate, localTime);
        } else {
            LocalDate startDate = buildLocalDate(start);
            LocalTime startTime = buildLocalTime(start);
            String startText = TimeFormatUtils.formatDateTimeCars(context, startDate, startTime);
            LocalDate endDate = buildLocalDate(end);
            LocalTime endTime = buildLocalTime(end);
            String endText = TimeFormatUtils.formatDateTimeCars(context, endDate, endTime);
            return context.getString(R.string.DATE_RANGE, startText, endText);
        }
    }

    /**
     * Uses one year-bearing pattern for both sides and needs a non-null end, which formatDates
     * ensures before calling it.
     */
    public String formatDifferentYears() {
        final String startText;
        final String endText;
        DateTimeFormatter formatter;

        formatter = DateTimeFormatter.ofPattern(context.getString(useFullMonthName ? R.string.FULL_MONTH_DAY_YEAR : R.string.MONTH_DAY_YEAR));

        startText = decorateStartText(formatter, start);
        endText = decorateEndText(formatter, end);
        return context.getString(R.string.DATE_RANGE, startText, endText);
    }

    public String formatSameYearDifferentMonths() {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(context.getString(useFullMonthName ? R.string.FULL_MONTH_DAY : R.string.MONTH_DAY));

        String dateString1 = decorateStartText(formatter, start);
        String dateString2 = decorateEndText(formatter, end);
        return context.getString(R.string.DATE_RANGE, dateString1, dateString2);
    }

    public String formatSameYearSameMonthDifferentDays() {
        // The month text comes from start alone, since formatDates calls this only when start and
        // end share a month number; DATE_RANGE_SAME_MONTH then takes the month and the two day
        // texts.
        String month = DateTimeFormatter.ofPattern(context.getString(useFullMonthName ? R.string.FULL_MONTH : R.string.SHORT_MONTH)).format(start);

        DateTimeFormatter formatter;
        formatter = DateTimeFormatter.ofPattern(context.getString(R.string.SHORT_DAY_OF_MONTH));
        String dayMonth1 = decorateStartText(formatter, start);
        String dayMonth2 = decorateEndText(formatter, end);
        return context.getString(R.string.DATE_RANGE_SAME_MONTH, month, dayMonth1, dayMonth2);
    }
}
