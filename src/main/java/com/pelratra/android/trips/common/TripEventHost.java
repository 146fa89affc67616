package com.pelratra.android.trips.common;

/**
 * A screen that shows the details of one event of a trip.
 */
public interface TripEventHost {
}
