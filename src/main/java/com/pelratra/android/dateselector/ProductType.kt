/*
 * Six constants that name product kinds, with no data or behavior attached.
 */
package com.pelratra.android.dateselector

enum class ProductType {
    CARS,
    FLIGHT_RESULTS,
    FLIGHT,
    HOTEL,
    PACKAGES,
    TRIPS
}
