/*
 * Abstraction over popular destination data. Each list can be requested either from a Smarty
 * Intent or from an airport code, and getImages returns image URLs for an origin airport.
 */
package com.pelratra.android.smarty.popular

import android.content.Intent
import com.pelratra.android.smarty.net.po.PopularDestinationResult
import com.pelratra.android.smarty.net.po.PopularFlightDestination
import io.reactivex.rxjava3.core.Single

interface PopularDestinationsSource {

    fun getSmartyPopularFlights(intent: Intent): Single<List<PopularFlightDestination>>

    fun getSmartyPopularHotels(intent: Intent): Single<List<PopularDestinationResult>>

    /**
     * The code is nullable; PopularDestinationsRepository answers a null or empty code with an
     * empty list.
     */
    fun getSmartyPopularFlights(airportCode: String?): Single<List<PopularFlightDestination>>

    fun getSmartyPopularHotels(airportCode: String?): Single<List<PopularDestinationResult>>

    fun getImages(airportCode: String): Single<List<String>>
}
