/*
 * Lets a date range's start and end text each be wrapped by a flexibility option's string
 * resource. Each decorate override first lets the base class format the date. Unless the option's
 * string id is -1, that text is then passed as the format argument of the option's string. A
 * same-month range with any flexible side uses the base class's different-months layout.
 */
package com.pelratra.android.booking;

import android.content.Context;

import com.pelratra.android.appbase.DateRangeFormatter;
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption;

import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

/**
 * DateRangeFormatter subclass which will handle flexible dates.
 */
public class FlexibleDateRangeFormatter extends DateRangeFormatter {

    /**
     * Read on every decorate and same-month call, so both options must be non-null.
     */
    private final DatePickerFlexibleDateOption startFlex;
    private final DatePickerFlexibleDateOption endFlex;

    public FlexibleDateRangeFormatter(Context context, TemporalAccessor startDate, TemporalAccessor endDate, DatePickerFlexibleDateOption startFlex, DatePickerFlexibleDateOption endFlex) {
        super(context, startDate, endDate);
        this.startFlex = startFlex;
        this.endFlex = endFlex;
    }

    public FlexibleDateRangeFormatter(Context context, TemporalAccessor startDate, TemporalAccessor endDate, DatePickerFlexibleDateOption startFlex, DatePickerFlexibleDateOption endFlex, boolean firstFlag, boolean secondFlag) {
        super(context, startDate, endDate, firstFlag, secondFlag);
        this.startFlex = startFlex;
        this.endFlex = endFlex;
    }

    @Override
    public String decorateEndText(DateTimeFormatter formatter, TemporalAccessor date) {
        // A string id of -1 means there is no wrapping string, so the base text is returned
        // unchanged.
        if (endFlex.getDateStringId() == -1) {
            return super.decorateEndText(formatter, date);
        } else {
            // The base-formatted end date becomes the single format argument of the option's
            // string resource.
            return context.getString(endFlex.getDateStringId(), super.decorateEndText(formatter, date));
        }
    }

    @Override
    public String decorateStartText(DateTimeFormatter formatter, TemporalAccessor date) {
        if (startFlex.getDateStringId() == -1) {
            return super.decorateStartText(formatter, date);
        } else {
            // Same wrapping as the end side, driven by the start option.
            return context.getString(startFlex.getDateStringId(), super.decorateStartText(formatter, date));
        }
    }

    @Override
    public String formatSameYearSameMonthDifferentDays() {
        // The compact same-month form is kept only when neither side is flexible; if either is,
        // the different-months layout is used instead.
        if (!startFlex.isFlexible() && !endFlex.isFlexible()) {
            return super.formatSameYearSameMonthDifferentDays();
        } else {
            return super.formatSameYearDifferentMonths();
        }
    }
}
