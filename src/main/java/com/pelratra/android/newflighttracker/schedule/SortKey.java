package com.pelratra.android.newflighttracker.schedule;

/**
 * The columns a schedule can be sorted by.
 */
public enum SortKey {
    DATE_TIME,
    AIRPORT_CODE,
    STATUS,
    FLIGHT_NUMBER
}
