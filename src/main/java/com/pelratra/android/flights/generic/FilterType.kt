package com.pelratra.android.flights.generic

/**
 * The flight result filters a search can return.
 */
enum class FilterType {
    AIRLINES,
    AIRPORTS,
    ARRIVAL,
    CABIN_CLASS,
    DEPARTURE,
    EQUIPMENT,
    FLEX_DATES,
    LAYOVER,
    LEG_LENGTH,
    PRICE,
    QUALITY,
    SITES,
    STOPS,
    STOPS_PER_LEG;

    /**
     * Options of the QUALITY filter, by the id of their filter item.
     */
    enum class FilterSubtype(val key: String) {
        RED_EYE("RED_EYE"),
        WIFI("WIFI"),
        DUPLICATE_CODESHARES("CODE_SHARE"),
        LONGER_FLIGHTS("BAD_ITINERARY"),
        HACKER_FARES("HACKER_FARE")
    }

    /**
     * Groups of the AIRPORTS filter, by the id of their group item.
     */
    enum class AirportGroupType(val key: String) {
        DEPARTURE("departure"),
        ARRIVAL("arrival"),
        LAYOVER("layover")
    }
}
