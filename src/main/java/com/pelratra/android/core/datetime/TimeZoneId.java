package com.pelratra.android.core.datetime;

import java.time.ZoneId;

/**
 * Time zones the app works in regardless of the device's zone.
 */
public final class TimeZoneId {

    /**
     * US Eastern time, in which some server dates are given.
     */
    public static final ZoneId EASTERN = ZoneId.of("America/New_York");

    private TimeZoneId() {
        throw new UnsupportedOperationException("This class should have no instances");
    }
}
