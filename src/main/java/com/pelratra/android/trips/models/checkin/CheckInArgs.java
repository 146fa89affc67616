/*
 * Carries the four values that identify a check-in leg and copies them to and from intent extras.
 * saveToIntent and fromIntent use the same four keys, so a key change must be made in both.
 */
package com.pelratra.android.trips.models.checkin;

import android.content.Intent;

/**
 * Identifies the flight leg a check-in notification or screen is about. It travels in intents
 * through {@link #saveToIntent(Intent)} and {@link #fromIntent(Intent)}.
 */
public class CheckInArgs {

    /**
     * Keys are prefixed with the class name so they do not clash with other extras on the same
     * intent.
     */
    private static final String KEY_TRIP_ID = "CheckInArgs.KEY_TRIP_ID";
    private static final String KEY_EVENT_ID = "CheckInArgs.KEY_EVENT_ID";
    private static final String KEY_LEG_NUM = "CheckInArgs.KEY_LEG_NUM";
    private static final String KEY_AIRLINE_CODE = "CheckInArgs.KEY_AIRLINE_CODE";

    private final String tripId;
    private final int eventId;
    private final int legNum;
    private final String airlineCode;

    public CheckInArgs(String tripId, int eventId, int legNum, String airlineCode) {
        this.tripId = tripId;
        this.eventId = eventId;
        this.legNum = legNum;
        this.airlineCode = airlineCode;
    }

    public static CheckInArgs fromIntent(Intent intent) {
        // Missing extras come back as null for the trip id and airline code and as 0 for the event
        // id and leg number, so an intent never filled by saveToIntent still yields an object.
        return new CheckInArgs(
                intent.getStringExtra(KEY_TRIP_ID),
                intent.getIntExtra(KEY_EVENT_ID, 0),
                intent.getIntExtra(KEY_LEG_NUM, 0),
                intent.getStringExtra(KEY_AIRLINE_CODE));
    }

    public void saveToIntent(Intent intent) {
        intent.putExtra(KEY_TRIP_ID, tripId);
        intent.putExtra(KEY_EVENT_ID, eventId);
        intent.putExtra(KEY_LEG_NUM, legNum);
        intent.putExtra(KEY_AIRLINE_CODE, airlineCode);
    }

    public String getTripId() {
        return tripId;
    }

    public int getEventId() {
        return eventId;
    }

    public int getLegNum() {
        return legNum;
    }

    public String getAirlineCode() {
        return airlineCode;
    }
}
