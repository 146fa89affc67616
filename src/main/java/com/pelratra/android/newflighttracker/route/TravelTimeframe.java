/*
 * Defines the departure time windows a route search can be limited to, plus ANYTIME for no limit.
 * Each window's end is one nanosecond before the next window's start, so the windows cover the
 * whole day without overlap. ANYTIME has no bounds and throws from every method that needs them.
 */
package com.pelratra.android.newflighttracker.route;

import android.content.Context;
import android.text.format.DateFormat;

import com.pelratra.android.core.util.LocalizedStrings;
import com.pelratra.android.swoodoo.R;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import org.koin.java.KoinJavaComponent;

public enum TravelTimeframe {
    /**
     * Its start and end are null, so it overrides every method that reads them and throws instead
     * of failing on null.
     */
    ANYTIME(R.string.FLIGHT_TRACKER_TIME_WINDOW_ANYTIME, null, null) {
        @Override
        public int getJitterMinutes() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getSubtitle(Context context) {
            throw new UnsupportedOperationException();
        }

        @Override
        public LocalTime getWindowMiddle() {
            throw new UnsupportedOperationException();
        }
    },
    CRAZY_EARLY(R.string.FLIGHT_TRACKER_TIME_WINDOW_CRAZY_EARLY, LocalTime.MIN, LocalTime.of(5, 0).minusNanos(1)),
    EARLY_MORNING(R.string.FLIGHT_TRACKER_TIME_WINDOW_EARLY_MORNING, LocalTime.of(5, 0), LocalTime.of(8, 0).minusNanos(1)),
    MORNING(R.string.FLIGHT_TRACKER_TIME_WINDOW_MORNING, LocalTime.of(8, 0), LocalTime.of(11, 0).minusNanos(1)),
    NOON(R.string.FLIGHT_TRACKER_TIME_WINDOW_NOON, LocalTime.of(11, 0), LocalTime.of(13, 0).minusNanos(1)),
    AFTERNOON(R.string.FLIGHT_TRACKER_TIME_WINDOW_AFTERNOON, LocalTime.of(13, 0), LocalTime.of(16, 0).minusNanos(1)),
    EVENING(R.string.FLIGHT_TRACKER_TIME_WINDOW_EVENING, LocalTime.of(16, 0), LocalTime.of(20, 0).minusNanos(1)),
    LATE_NIGHT(R.string.FLIGHT_TRACKER_TIME_WINDOW_LATE_NIGHT, LocalTime.of(20, 0), LocalTime.MAX);

    /**
     * Resource id of the window's display label; ANYTIME has one as well.
     */
    private final int labelId;
    private final LocalTime start;
    private final LocalTime end;

    // half the window length in minutes, plus one
    public int getJitterMinutes() {
        // MINUTES.between counts whole minutes, so a window that ends one nanosecond early loses a
        // minute, and the +1 makes up for it. Example: MORNING, from 08:00 to 10:59:59.999999999,
        // gives 179 minutes, then 179 / 2 = 89, and 89 + 1 = 90.
        return (int) (ChronoUnit.MINUTES.between(start, end) / 2) + 1;
    }

    public int getLabelId() {
        return labelId;
    }

    public String getSubtitle(Context context) {
        String timeFormat;

        // The time pattern follows the device's 12-hour or 24-hour setting, with each pattern
        // taken from a string resource.
        if (DateFormat.is24HourFormat(context)) {
            timeFormat = context.getString(R.string.TWENTY_FOUR_HOUR_TIME);
        } else {
            timeFormat = context.getString(R.string.TWELVE_HOUR_TIME);
        }

        DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern(timeFormat);
        String startTimeString = start.format(timeFormatter);
        String endTimeString = end.format(timeFormatter);
        return KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class).getString(R.string.FLIGHT_TRACKER_TIME_WINDOW_DETAILS, startTimeString, endTimeString);
    }

    public LocalTime getWindowMiddle() {
        // Start plus the jitter is the centre of the window. Example: MORNING gives 08:00 plus 90
        // minutes, which is 09:30, and LATE_NIGHT gives 20:00 plus 120 minutes, which is 22:00.
        return start.plusMinutes(getJitterMinutes());
    }

    TravelTimeframe(int labelId, LocalTime start, LocalTime end) {
        this.labelId = labelId;
        this.start = start;
        this.end = end;
    }
}
