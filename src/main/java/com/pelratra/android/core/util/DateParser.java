package com.pelratra.android.core.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * The canonical text forms of dates and times used by the server and for storage: dates as
 * "2024-05-31", date-times as "2024-05-31T14:05:00" and times as "14:05". Null stays null.
 */
public final class DateParser {

    public static final DateTimeFormatter CANONICAL_DATE_FORMATTER = DateTimeFormatter.ISO_LOCAL_DATE;
    public static final DateTimeFormatter CANONICAL_DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    public static final DateTimeFormatter CANONICAL_TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm");

    private DateParser() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    public static String toString(LocalDate date) {
        return date == null ? null : CANONICAL_DATE_FORMATTER.format(date);
    }

    public static LocalDate fromString(String text) {
        return text == null ? null : LocalDate.parse(text, CANONICAL_DATE_FORMATTER);
    }

    public static String toDateTimeString(LocalDateTime dateTime) {
        return dateTime == null ? null : CANONICAL_DATE_TIME_FORMATTER.format(dateTime);
    }

    /**
     * Parses a canonical date-time; seconds and fractions of a second may be left out.
     */
    public static LocalDateTime fromDateTimeString(String text) {
        return text == null ? null : LocalDateTime.parse(text, DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }

    public static String toTimeString(LocalTime time) {
        return time == null ? null : CANONICAL_TIME_FORMATTER.format(time);
    }
}
