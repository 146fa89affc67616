/*
 * Holds the string keys shared by the flight search mappers: sort names, the filter names matched
 * against keys of the poll response's filter object, meta fee flag names and version strings. Each
 * constant is internal, so it is visible only inside this module even though the object itself is
 * public.
 */
package com.pelratra.android.flights.search.mapping

object SearchConstants {

    // Sort Types
    internal const val SORT_TYPE_PRICE = "price"
    internal const val SORT_TYPE_DURATION = "duration"
    internal const val SORT_TYPE_VALUE = "bestValue"
    internal const val SORT_TYPE_EARLIEST = "earliest"

    // Filter Types
    internal const val FILTER_TYPE_PRICE = "price"
    /**
     * FILTER_TYPE_PRICE has the same value as SORT_TYPE_PRICE. The filter lookups shown compare
     * only against filter names, so the two never meet in one table. Filter names must match the
     * JSON keys exactly, including case.
     */
    internal const val FILTER_TYPE_FLEX_DATES = "flexDates"
    internal const val FILTER_TYPE_AIRLINES = "airlines"
    internal const val FILTER_TYPE_STOPS = "stops"
    internal const val FILTER_TYPE_CABIN_CLASS = "cabinClass"
    internal const val FILTER_TYPE_SITES = "sites"
    internal const val FILTER_TYPE_QUALITY = "quality"
    internal const val FILTER_TYPE_EQUIPMENT = "equipment"
    internal const val FILTER_TYPE_DEPARTURE = "departure"
    internal const val FILTER_TYPE_ARRIVAL = "arrival"
    internal const val FILTER_TYPE_LAYOVER = "layover"
    internal const val FILTER_TYPE_AIRPORTS = "airports"
    internal const val FILTER_TYPE_LEG_LENGTH = "legLength"
    internal const val FILTER_TYPE_STOPS_PER_LEG = "stopsPerLeg"

    // Meta Filter Types
    internal const val META_PAYMENT_FEES_ENABLED = "paymentFeesEnabled"
    internal const val META_BAGGAGE_FEES_ENABLED = "baggageFeesEnabled"
    internal const val META_CARRY_ON_FEES_ENABLED = "carryOnFeesEnabled"

    // Versions
    internal const val INLINE_AD_VERSION = "v1"
    internal const val SEARCH_MODAL_DIALOGS_VERSION = "v1"
    internal const val DISPLAY_MESSAGES_VERSION = "v1"
    internal const val AIRPORTS_VERSION = "v1"
    internal const val COVID_BADGE = "v1"
}
