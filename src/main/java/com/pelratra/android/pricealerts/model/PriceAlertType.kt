/*
 * Lists the kinds of price alert, each mapped by Gson to a server name and carrying three flags:
 * lowest-fares (anytime, monthly and upcoming-weekend flight alerts), top-cities (the three
 * TOP_CITIES variants) and flights (every type except the hotel one).
 */
package com.pelratra.android.pricealerts.model

import com.google.gson.annotations.SerializedName

public enum class PriceAlertType(
    public val isLowestFaresPriceAlert: Boolean,
    public val isTopCitiesPriceAlert: Boolean,
    public val isFlightsPriceAlert: Boolean
) {
    @SerializedName("FLIGHT_ALERT_EXACT_DATES")
    FLIGHTS_EXACT_DATES(false, false, true),

    @SerializedName("FLIGHT_ALERT_ANYTIME")
    FLIGHTS_ANY_TIME(true, false, true),

    @SerializedName("FLIGHT_ALERT_MONTHLY")
    FLIGHTS_MONTHLY(true, false, true),

    @SerializedName("FLIGHT_ALERT_UPCOMING_WEEKEND")
    FLIGHTS_UPCOMING_WEEKEND(true, false, true),

    @SerializedName("FLIGHT_ALERT_TOP_CITIES_ANYTIME")
    FLIGHTS_TOP_CITIES_ANY_TIME(false, true, true),

    @SerializedName("FLIGHT_ALERT_TOP_CITIES_MONTHLY")
    FLIGHTS_TOP_CITIES_MONTHLY(false, true, true),

    @SerializedName("FLIGHT_ALERT_TOP_CITIES_UPCOMING_WEEKEND")
    FLIGHTS_TOP_CITIES_UPCOMING_WEEKEND(false, true, true),

    /**
     * The only type with all three flags false.
     */
    @SerializedName("HOTEL_ALERT_EXACT_DATES")
    HOTELS_EXACT_DATES(false, false, false)
}
