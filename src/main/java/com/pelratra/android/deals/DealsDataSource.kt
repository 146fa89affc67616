/*
 * Declares the contract for resolving an origin airport code and fetching flight deals for that
 * code.
 */
package com.pelratra.android.deals

import com.pelratra.android.frontdoor.flightdeals.model.FlightDealsResponse
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface DealsDataSource {

    val airportCode: Maybe<String>

    fun getDeals(airportCode: String): Single<FlightDealsResponse>

}
