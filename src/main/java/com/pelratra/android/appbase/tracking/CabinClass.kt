/*
 * Lists the four cabin classes that FlightSearchFormData can carry in its cabin field.
 */
package com.pelratra.android.appbase.tracking

enum class CabinClass {
    ECONOMY,
    PREMIUM_ECONOMY,
    BUSINESS,
    FIRST
}
