package com.pelratra.android.dateselector.calendar.net.buzz

import com.pelratra.android.dateselector.calendar.net.BuzzResponse
import io.reactivex.rxjava3.core.Single

/**
 * The interface to fetch buzz information of specific flight and hotel searches
 */
interface BuzzApi {
    /**
     * Fetch buzz information for the flights between two airports
     *
     * @param originAirportCode [String] Origin airport code
     * @param destinationAirportCode [String] Destination airport code
     * @param oneWay [Boolean] True if the flight is one way, false if it is round trip
     * @return [Single] with [BuzzResponse]
     */
    fun fetchFlightBuzz(
        originAirportCode: String,
        destinationAirportCode: String,
        oneWay: Boolean
    ): Single<BuzzResponse>

    /**
     * Fetch buzz information for the hotels of a city
     *
     * @param cityId [String] City ID
     * @return [Single] with [BuzzResponse]
     */
    fun fetchHotelBuzz(
        cityId: String
    ): Single<BuzzResponse>
}
