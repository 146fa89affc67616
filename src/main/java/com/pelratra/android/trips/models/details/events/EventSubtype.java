package com.pelratra.android.trips.models.details.events;

/**
 * Which moment of an event a timeline fragment shows: its start or end, a check-in or check-out,
 * a pick-up or drop-off, a whole day, or a layover between two transit segments.
 */
public enum EventSubtype {
    BEGIN,
    END,
    ALL_DAY,
    CHECKIN,
    CHECKOUT,
    PICKUP,
    DROPOFF,
    LAYOVER;

    public boolean isBegin() {
        return this == BEGIN;
    }

    public boolean isAllDay() {
        return this == ALL_DAY;
    }

    public boolean isCheckin() {
        return this == CHECKIN;
    }

    public boolean isPickUp() {
        return this == PICKUP;
    }

    public boolean isDropOff() {
        return this == DROPOFF;
    }

    public boolean isLayover() {
        return this == LAYOVER;
    }
}
