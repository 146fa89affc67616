package com.pelratra.android.core.util;

import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.TextStyle;

public final class DateTimeFormatters {

    private DateTimeFormatters() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * A formatter printing the time-zone name of a zoned date-time in the given style, for
     * example "Central European Summer Time" (FULL) or "CEST" (SHORT).
     */
    public static DateTimeFormatter ofTimeZoneStyle(TextStyle style) {
        return new DateTimeFormatterBuilder().appendZoneText(style).toFormatter();
    }
}
