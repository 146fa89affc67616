package com.pelratra.android.core.datetime;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Date-times from epoch milliseconds and from the API's text form.
 */
public final class DateTimeUtils {

    private DateTimeUtils() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * The local date-time of the instant in the device's time zone.
     */
    public static LocalDateTime ofMillis(long epochMillis) {
        return ofMillisInZone(epochMillis, ZoneId.systemDefault());
    }

    public static LocalDateTime ofMillisInZone(long epochMillis, ZoneId zone) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), zone);
    }

    /**
     * The instant in the zone with the given id, such as "Europe/Berlin".
     */
    public static ZonedDateTime ofMillisInZoneId(long epochMillis, String zoneId) {
        return Instant.ofEpochMilli(epochMillis).atZone(ZoneId.of(zoneId));
    }

    /**
     * Parses the API's local date-time text, such as "2024-05-31T14:05:00"; null stays null.
     */
    public static LocalDateTime ofApiString(String text) {
        return text == null ? null : LocalDateTime.parse(text, DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }
}
