package com.pelratra.android.dateselector.calendar.net.buzz

import com.pelratra.android.dateselector.calendar.net.BuzzResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface to fetch flights buzz information
 */
internal interface FlightBuzzApi {
    /**
     * Fetch buzz information for the flights between two airports
     *
     * @param originAirportCode [String] Origin airport code
     * @param destinationAirportCode [String] Destination airport code
     * @param oneWay [Boolean] True if the flight is one way, false if it is round trip
     * @return [Single] with [BuzzResponse]
     */
    @GET("/api/search/buzzCalendar/flights/{origin}/{destination}")
    fun getFlightsBuzzData(
        @Path("origin") originAirportCode: String,
        @Path("destination") destinationAirportCode: String,
        @Query("oneWay") oneWay: Boolean
    ): Single<BuzzResponse>
}
