package com.pelratra.android.trips.models.details.events;

/**
 * How a transit or transfer leg travels.
 */
public enum TransitMode {
    FLIGHT,
    TRAIN,
    BUS,
    FERRY,
    CAR
}
