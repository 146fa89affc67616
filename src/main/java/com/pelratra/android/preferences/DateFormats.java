package com.pelratra.android.preferences;

import java.time.format.DateTimeFormatter;

/**
 * Date formats the app's APIs take.
 */
public final class DateFormats {

    /**
     * A day as the API reads it: year, month and day, e.g. 2024-05-31.
     */
    public static final DateTimeFormatter YEAR_MONTH_DAY = DateTimeFormatter.ISO_LOCAL_DATE;

    private DateFormats() {
    }
}
