/*
 * Turns raw stays, cars and flights filter updates into change events for a list of processors.
 * Each update is wrapped with its search id and compared to the last update of the same vertical
 * by a per-vertical rule. Only the updates that pass are pushed into that vertical's
 * BehaviorSubject, which every processor subscribed to in init. The last received state is stored
 * after each call whether or not it was emitted, and the three entry points share one lock.
 */
package com.pelratra.android.details.carfilter

import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.search.filters.model.ResultSource
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.streamingsearch.model.car.CarFilterData
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import io.reactivex.rxjava3.subjects.BehaviorSubject

class FilterUpdateDispatcher(processors: List<FilterChangeProcessor>,
                             private val loginController: LoginController) : FilterUpdateListener {

    companion object {

        // A changed selected location counts only when there was a previous state
        private val IS_STAYS_STATE_CHANGED_FROM = { prevState: HotelFilterData?, currentState: HotelFilterData ->
            ((prevState != null && prevState.location?.selectedLocation != currentState.location?.selectedLocation)
                    || ((currentState.lastChangeSource == ResultSource.USER || currentState.lastChangeSource == ResultSource.FILTER_HISTORY)
                    && currentState.isStateChangedFrom(prevState)))
        }

        /**
         * Cars and flights use the same rule: only a USER or FILTER_HISTORY change that differs
         * from the previous data counts, and updates from other sources are recorded but never
         * emitted.
         */
        private val IS_CARS_STATE_CHANGED_FROM = { prevState: CarFilterData?, currentState: CarFilterData ->
            (currentState.lastChangeSource == ResultSource.USER || currentState.lastChangeSource == ResultSource.FILTER_HISTORY)
                    && currentState.isStateChangedFrom(prevState)
        }

        private val IS_FLIGHTS_STATE_CHANGED_FROM = { prevState: FlightFilterData?, currentState: FlightFilterData ->
            (currentState.lastChangeSource == ResultSource.USER || currentState.lastChangeSource == ResultSource.FILTER_HISTORY)
                    && currentState.isStateChangedFrom(prevState)
        }
    }

    /**
     * Last state received per vertical, null until the first update; it is passed in as prevState
     * and overwritten by updatePreviousState.
     */
    private var previousStateStays: FilterState<HotelFilterData>? = null
    private var previousStateCars: FilterState<CarFilterData>? = null
    private var previousStateFlights: FilterState<FlightFilterData>? = null

    /**
     * The subjects are all subscribed in init before any value exists, so nothing is replayed
     * then; onNext calls the processors synchronously on the caller's thread.
     */
    private val staysSubject = BehaviorSubject.create<Update<HotelFilterData, HotelSearchRequest>>()
    private val carsSubject = BehaviorSubject.create<Update<CarFilterData, StreamingCarSearchRequest>>()
    private val flightsSubject = BehaviorSubject.create<Update<FlightFilterData, StreamingFlightSearchRequest>>()

    init {
        // Each processor gets its own subscription to each stream; if a processor throws, RxJava
        // routes the error to the logging handler and ends that subscription, so that processor
        // stops receiving that stream.
        processors.forEach { processor ->
            staysSubject.subscribe({ data ->
                processor.processStaysFilterChange(StaysFilterChange(data.previous, data.current, data.searchId, data.isLoggedIn, data.request))
            }, RxUtils.rx3LogExceptions())
            carsSubject.subscribe({ data ->
                processor.processCarsFilterChange(CarFilterChange(data.previous, data.current, data.searchId, data.isLoggedIn, data.request))
            }, RxUtils.rx3LogExceptions())
            flightsSubject.subscribe({ data ->
                processor.processFlightsFilterChange(FlightsFilterChange(data.previous, data.current, data.searchId, data.isLoggedIn, data.request))
            }, RxUtils.rx3LogExceptions())
        }
    }

    private fun <FILTER_DATA, REQUEST> onFilterUpdateReceived(searchId: String, filterData: FILTER_DATA, request: REQUEST?,
                                                              prevState: FilterState<FILTER_DATA>?,
                                                              isStateChangedFrom: (FILTER_DATA?, FILTER_DATA) -> Boolean,
                                                              subject: BehaviorSubject<Update<FILTER_DATA, REQUEST>>,
                                                              updatePreviousState: (FilterState<FILTER_DATA>) -> Unit) {
        val currentState = FilterState(searchId, filterData)
        // The test goes through FilterState.isWorthAgainst; the lambda given to it ignores its
        // second argument and applies the vertical rule to the previous data and filterData.
        if (currentState.isWorthAgainst(prevState) { previous, _ -> isStateChangedFrom(previous, filterData) }) {
            subject.onNext(Update(prevState?.filterData, currentState, loginController.isUserSignedIn, request))
        }

        // Runs even when nothing was emitted, so a later update is compared against the newest
        // received state: after a non-user update, a following user change is judged against that
        // update, not against the last emitted one.
        updatePreviousState(currentState)
    }

    /**
     * Synchronized on this dispatcher, so reading and replacing the previous state, and the
     * processors' callbacks, cannot interleave across the three entry points.
     */
    @Synchronized
    override fun onCarsFilterUpdateReceived(searchId: String, filterData: CarFilterData, request: StreamingCarSearchRequest?) {
        onFilterUpdateReceived(searchId, filterData, request, previousStateCars, IS_CARS_STATE_CHANGED_FROM, carsSubject) { prevState ->
            previousStateCars = prevState
        }
    }

    @Synchronized
    override fun onFlightsFilterUpdateReceived(searchId: String, filterData: FlightFilterData, request: StreamingFlightSearchRequest?) {
        onFilterUpdateReceived(searchId, filterData, request, previousStateFlights, IS_FLIGHTS_STATE_CHANGED_FROM, flightsSubject) { prevState ->
            previousStateFlights = prevState
        }
    }

    @Synchronized
    override fun onStaysFilterUpdateReceived(searchId: String, filterData: HotelFilterData, request: HotelSearchRequest?) {
        onFilterUpdateReceived(searchId, filterData, request, previousStateStays, IS_STAYS_STATE_CHANGED_FROM, staysSubject) { prevState ->
            previousStateStays = prevState
        }
    }
}
