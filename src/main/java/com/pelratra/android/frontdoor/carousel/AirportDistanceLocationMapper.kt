/*
 * Second step of the home-airport branch. Given the home airport's coordinates, it asks the
 * repository to choose a promo location from the distance between the device's GPS fix and that
 * airport.
 */
package com.pelratra.android.frontdoor.carousel

import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.functions.Function

internal class AirportDistanceLocationMapper(private val homeAirportLocationMapper: HomeAirportLocationMapper,
                                             private val gpsCoordinates: Pair<Double, Double>) :
        Function<Pair<Double, Double>, Maybe<Pair<HotelSearchLocationParams, Boolean>>> {
    /**
     * Pairs are (latitude, longitude). The GPS pair is fixed at construction and the airport pair
     * comes from the argument. Both request flags are read back from the HomeAirportLocationMapper
     * that created this instance.
     */
    override fun apply(airportCoordinates: Pair<Double, Double>): Maybe<Pair<HotelSearchLocationParams, Boolean>> {
        return homeAirportLocationMapper.repository.getLocationBasedOnHomeAirportDistance(homeAirportLocationMapper.isExistingRequestForCurrentLocation, homeAirportLocationMapper.existingRequestLocation,
                gpsCoordinates.first, gpsCoordinates.second, airportCoordinates.first, airportCoordinates.second)
    }
}
