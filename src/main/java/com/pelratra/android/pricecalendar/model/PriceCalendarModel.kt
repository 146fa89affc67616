/*
 * Bundles daily prices with whether the route supports direct-flight filtering.
 */
package com.pelratra.android.pricecalendar.model

data class PriceCalendarModel(
        val predictions: List<DatePrice>,
        val isDirectFlightSupported: Boolean
)
