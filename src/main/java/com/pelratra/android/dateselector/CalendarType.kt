/*
 * Names the kinds of calendar that a date selector can be set up for.
 */
package com.pelratra.android.dateselector

enum class CalendarType {
    CARS_CALENDAR, FLIGHTS_CALENDAR, HOTELS_CALENDAR, PACKAGES_CALENDAR, PRICE_CALENDAR, TRIPS_CALENDAR
}
