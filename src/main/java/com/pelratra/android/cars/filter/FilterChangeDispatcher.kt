/*
 * Routes each filter change for cars, flights or stays to a tracker for that kind of search, all
 * built once from the same tracking object. Each method passes on the previous state, the new
 * state and the search id.
 */
package com.pelratra.android.cars.filter

import com.pelratra.android.appbase.tracking.SearchFilterTracking
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.details.carfilter.CarFilterChange
import com.pelratra.android.details.carfilter.FilterChangeProcessor
import com.pelratra.android.details.carfilter.FlightsFilterChange
import com.pelratra.android.details.carfilter.StaysFilterChange

internal class FilterChangeDispatcher(tracker: SearchFilterTracking, applicationSettings: ApplicationSettings) : FilterChangeProcessor {

    private val hotelsProcessor = HotelFilterChangeTracker(tracker, applicationSettings)
    private val carsProcessor = CarsFilterChangeTracker(tracker)
    private val flightsProcessor = FlightFilterTracker(tracker)

    override fun processCarsFilterChange(change: CarFilterChange) {
        // The elvis returns leave the whole method, so a change with no new state or no search id
        // is silently dropped. A null previous state is still passed on.
        carsProcessor.processCarsFilterChange(change.previousState, change.newState ?: return, change.searchId ?: return)
    }

    override fun processFlightsFilterChange(change: FlightsFilterChange) {
        flightsProcessor.processFlightsFilterChange(change.previousState, change.newState ?: return, change.searchId ?: return)
    }

    override fun processStaysFilterChange(change: StaysFilterChange) {
        hotelsProcessor.processHotelsFilterChange(change.previousState, change.newState ?: return, change.searchId ?: return)
    }
}
