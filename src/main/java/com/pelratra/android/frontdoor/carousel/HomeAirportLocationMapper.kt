/*
 * Entry step that runs on the device's GPS coordinates. It looks up the home airport and lets
 * AirportDistanceLocationMapper decide by distance; when that yields nothing, it falls back to the
 * repository's default location choice. It also holds the request flags that the later step reads
 * back.
 */
package com.pelratra.android.frontdoor.carousel

import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.functions.Function

internal class HomeAirportLocationMapper(val repository: StaysPromosRepository,
                                         val isExistingRequestForCurrentLocation: Boolean,
                                         val existingRequestLocation: HotelSearchLocationParams?) :
        Function<Pair<Double, Double>, Maybe<Pair<HotelSearchLocationParams, Boolean>>> {
    override fun apply(gpsCoordinates: Pair<Double, Double>): Maybe<Pair<HotelSearchLocationParams, Boolean>> {
        // switchIfEmpty covers two cases: no home airport, and an empty result from the distance
        // branch. The fallback Maybe is built eagerly each time apply runs.
        return repository.findAirportCoordinates()
                .flatMap(AirportDistanceLocationMapper(this, gpsCoordinates))
                .switchIfEmpty(repository.getDefaultLocation(isExistingRequestForCurrentLocation, existingRequestLocation, gpsCoordinates.first, gpsCoordinates.second))
    }
}
