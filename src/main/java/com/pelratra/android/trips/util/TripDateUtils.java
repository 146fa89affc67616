package com.pelratra.android.trips.util;

import android.content.Context;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

/**
 * Trip timestamps are the local wall-clock time of the event, written as epoch milliseconds as if
 * that time were UTC. Every conversion here therefore reads and writes them at the UTC offset; the
 * place's own zone is used only to compare with "now".
 */
public final class TripDateUtils {

    /**
     * The hour of day a new event starts at when nothing else is known.
     */
    private static final int DEFAULT_EVENT_HOUR = 12;

    private TripDateUtils() {
    }

    public static ZonedDateTime parseZonedDateTime(long timestamp) {
        return Instant.ofEpochMilli(timestamp).atZone(ZoneOffset.UTC);
    }

    public static LocalDateTime parseLocalDateTime(long timestamp) {
        return parseZonedDateTime(timestamp).toLocalDateTime();
    }

    public static LocalDate parseLocalDate(long timestamp) {
        return parseZonedDateTime(timestamp).toLocalDate();
    }

    public static LocalTime parseLocalTime(long timestamp) {
        return parseZonedDateTime(timestamp).toLocalTime();
    }

    /**
     * The timestamp of a time of day picked on its own, on the first day of the epoch.
     */
    public static long getTimestamp(int hour, int minute) {
        return LocalTime.of(hour, minute).atDate(LocalDate.ofEpochDay(0)).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    /**
     * Where a new event of a trip starts: at noon on the trip's first day.
     */
    public static long getDefaultTimestamp(long tripStartTimestamp) {
        return parseLocalDate(tripStartTimestamp).atTime(DEFAULT_EVENT_HOUR, 0).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    public static String monthDayYear(long timestamp) {
        return TripDateFormatter.monthDayYear(timestamp);
    }

    /**
     * The day of a hotel check-in or check-out, with its weekday.
     */
    public static String getFormattedTimePeriod(Context context, long timestamp) {
        return TripTimeFormatter.weekdayMonthDay(context, timestamp);
    }

    public static String getCheckinFormattedTime(Context context, long checkinTimestamp) {
        return TripTimeFormatter.getHourDisplay(context, checkinTimestamp);
    }

    public static String getCheckoutFormattedTime(Context context, long checkoutTimestamp) {
        return TripTimeFormatter.getHourDisplay(context, checkoutTimestamp);
    }
}
