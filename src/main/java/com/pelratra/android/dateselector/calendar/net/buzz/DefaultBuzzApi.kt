/*
 * Forwards each buzz request to the flight or hotel Retrofit interface, which is looked up from
 * Koin at call time.
 */
package com.pelratra.android.dateselector.calendar.net.buzz

import com.pelratra.android.dateselector.calendar.net.BuzzResponse
import io.reactivex.rxjava3.core.Single
import org.koin.java.KoinJavaComponent

internal class DefaultBuzzApi : BuzzApi {

    /**
     * Koin must hold a FlightBuzzApi binding by the time this runs, because it is not resolved
     * when the class is constructed.
     */
    override fun fetchFlightBuzz(
        originAirportCode: String,
        destinationAirportCode: String,
        oneWay: Boolean
    ): Single<BuzzResponse> = KoinJavaComponent.get<FlightBuzzApi>(FlightBuzzApi::class.java)
        .getFlightsBuzzData(originAirportCode, destinationAirportCode, oneWay)

    override fun fetchHotelBuzz(
        cityId: String
    ): Single<BuzzResponse> = KoinJavaComponent.get<HotelBuzzApi>(HotelBuzzApi::class.java).getHotelsBuzzData(cityId)
}
