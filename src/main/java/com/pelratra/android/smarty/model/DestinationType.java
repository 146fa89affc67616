package com.pelratra.android.smarty.model;

/**
 * The kind of place a package search location is.
 */
public enum DestinationType {
    AIRPORT,
    HOTEL,
    LANDMARK,
    NEIGHBORHOOD,
    REGION,
    FREE_REGION,
    COUNTRY,
    ADDRESS,
    CITY
}
