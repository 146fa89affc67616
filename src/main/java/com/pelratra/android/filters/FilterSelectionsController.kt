/*
 * Declares, for each of cars, flights and stays, how filter data plus search locations become
 * storable selections. It also declares how stored selections are reapplied to a search request
 * and response, and when a popup tells the user that filters were reapplied. FilterChangeHandler
 * calls the generate methods on the computation scheduler; a null result there makes it store
 * empty selections. Only the stays apply method overrides StoredFilterApplier and returns a
 * Boolean. The car and flight apply methods return nothing and accept a null request and response.
 */
package com.pelratra.android.filters

import android.content.Context
import android.view.View
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.hotels.collation.StoredFilterApplier
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchResponse
import com.pelratra.android.streamingsearch.model.car.CarFilterData
import com.pelratra.android.streamingsearch.model.car.CarPollResponse
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg
import com.pelratra.android.streamingsearch.results.list.flight.FlightResultsNavigationViewModel

interface FilterSelectionsController : StoredFilterApplier {

    /**
     * Returning null here does not skip storage: the handler stores CarsFilterSelections()
     * instead.
     */
    fun generateCarsFilterSelections(
        filterData: CarFilterData,
        pickUpLocationParams: CarSearchLocationParams,
        dropOffLocationParams: CarSearchLocationParams
    ): CarsFilterSelections?

    fun applyStoredFilterSelectionsIfPossible(
        request: StreamingCarSearchRequest?,
        response: CarPollResponse?
    )

    fun showReappliedFiltersPopupIfNeeded(
        activity: NavigationDrawerActivity,
        anchor: View?,
        filterData: CarFilterData?
    )

    fun generateFlightsFilterSelections(
        filterData: FlightFilterData,
        legs: List<StreamingFlightSearchRequestLeg>
    ): FlightsFilterSelections?

    fun applyStoredFilterSelectionsIfPossible(
        request: StreamingFlightSearchRequest?,
        response: FlightPollResponse?
    )

    /**
     * Unlike the car and stays popups, this one takes a Context and the results navigation model
     * rather than an activity and an anchor view.
     */
    fun showReappliedFiltersPopupIfNeeded(
        context: Context,
        buttonsModel: FlightResultsNavigationViewModel,
        filterData: FlightFilterData?
    )

    fun generateStaysFilterSelections(
        filterData: HotelFilterData,
        locationParams: HotelSearchLocationParams
    ): StaysFilterSelections?

    override fun applyStoredFilterSelectionsIfPossible(
        request: HotelSearchRequest,
        response: IrisHotelSearchResponse
    ): Boolean

    /**
     * Adds the star-rating and currency inputs that the other popups lack; both anchor and
     * currencyCode may be null.
     */
    fun showReappliedFiltersPopupIfNeeded(
        activity: NavigationDrawerActivity,
        anchor: View?,
        filterData: HotelFilterData?,
        isStarsProhibited: Boolean,
        currencyCode: String?
    )
}
