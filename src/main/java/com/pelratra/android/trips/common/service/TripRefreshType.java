package com.pelratra.android.trips.common.service;

/**
 * What a trips refresh updates: the trip list, the list and the upcoming trips' details, the list
 * and the prices of saved items, one trip's details, or one trip a silent notification said had
 * changed.
 */
public enum TripRefreshType {
    TRIP_SUMMARIES,
    TRIP_SUMMARIES_DETAILS,
    TRIP_SUMMARIES_PRICES,
    TRIP_DETAILS,
    TRIP_DETAILS_FROM_SILENT_NOTIFICATION
}
