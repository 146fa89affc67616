/*
 * Reads and writes saved filter selections for each vertical, looked up by the same location
 * parameters the searches use. As a SearchExecutionListener, it also receives callbacks when a
 * search is executed. Reads return their result directly and declare IOException and
 * JSONException. Writes return a Completable that FilterChangeHandler chains with
 * flatMapCompletable, so a failed write reaches its logging error handler.
 */
package com.pelratra.android.filters

import com.pelratra.android.filters.label.SearchExecutionListener
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import io.reactivex.rxjava3.core.Completable
import java.io.IOException
import org.json.JSONException

interface FilterSelectionsRepository : SearchExecutionListener {

    override fun carsSearchExecuted(
        pickUpLocationParams: CarSearchLocationParams,
        dropOffLocationParams: CarSearchLocationParams
    )

    override fun flightsSearchExecuted(
        legs: List<Pair<FlightSearchAirportParams, FlightSearchAirportParams>>
    )

    @Throws(IOException::class, JSONException::class)
    fun getCarsFilterSelections(
        pickUpLocationParams: CarSearchLocationParams,
        dropOffLocationParams: CarSearchLocationParams
    ): CarsFilterSelections

    @Throws(IOException::class, JSONException::class)
    fun getFlightsFilterSelections(
        legs: List<Pair<FlightSearchAirportParams, FlightSearchAirportParams>>
    ): FlightsFilterSelections

    @Throws(IOException::class, JSONException::class)
    fun getStaysFilterSelections(locationParams: HotelSearchLocationParams): StaysFilterSelections

    override fun staysSearchExecuted(locationParams: HotelSearchLocationParams)

    fun storeCarsFilterSelections(selections: CarsFilterSelections): Completable
    fun storeFlightsFilterSelections(selections: FlightsFilterSelections): Completable
    fun storeStaysFilterSelections(selections: StaysFilterSelections): Completable
}
