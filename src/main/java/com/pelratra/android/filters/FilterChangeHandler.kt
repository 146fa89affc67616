/*
 * Turns filter changes from the car, flight and stay screens into stored filter selections. Each
 * process method builds selections through the controller inside a Maybe supplier. When that Maybe
 * completes empty, it falls back to a default empty selections object. It then moves the work to
 * the computation scheduler and chains the repository's store Completable. Each method subscribes
 * on its own and returns at once; completion is ignored and errors are only logged.
 */
package com.pelratra.android.filters

import app.rx.SchedulersProvider
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.details.carfilter.CarFilterChange
import com.pelratra.android.details.carfilter.FilterChangeProcessor
import com.pelratra.android.details.carfilter.FlightsFilterChange
import com.pelratra.android.details.carfilter.StaysFilterChange
import io.reactivex.rxjava3.core.Maybe

class FilterChangeHandler(
    private val repository: FilterSelectionsRepository,
    private val schedulersProvider: SchedulersProvider,
    private val controller: FilterSelectionsController,
) : FilterChangeProcessor {

    /**
     * The Disposable from subscribe is not kept, so a caller cannot wait for or cancel the store.
     */
    override fun processCarsFilterChange(change: CarFilterChange) {
        // A Maybe supplier that returns null completes empty instead of failing. That lets
        // defaultIfEmpty cover both missing inputs and a null result from the controller.
        Maybe.fromSupplier<CarsFilterSelections> {
            val pickupLocation = change.request?.pickupLocation
            val dropoffLocation = change.request?.dropoffLocation
            // Both locations and the new state are required; if any is null, empty selections are
            // stored.
            val newState = change.newState
            // Example: a request with a pickup but no dropoff location skips the controller and
            // stores CarsFilterSelections().
            if (newState != null && pickupLocation != null && dropoffLocation != null) {
                controller.generateCarsFilterSelections(newState, pickupLocation, dropoffLocation)
            } else {
                null
            }
        }
            // without the needed locations, empty selections are stored
            .defaultIfEmpty(CarsFilterSelections())
            .subscribeOn(schedulersProvider.computation())
            .flatMapCompletable { repository.storeCarsFilterSelections(it) }
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    override fun processFlightsFilterChange(change: FlightsFilterChange) {
        // An empty but non-null legs list still reaches the controller.
        Maybe.fromSupplier<FlightsFilterSelections> {
            // A null new state, request or legs gives an empty Maybe, so empty
            // FlightsFilterSelections are stored.
            change.newState?.let { newState ->
                change.request?.legs?.let { controller.generateFlightsFilterSelections(newState, it) }
            }
        }
            .defaultIfEmpty(FlightsFilterSelections())
            .subscribeOn(schedulersProvider.computation())
            .flatMapCompletable { repository.storeFlightsFilterSelections(it) }
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    override fun processStaysFilterChange(change: StaysFilterChange) {
        // Because of subscribeOn, this supplier and the controller call run on the computation
        // scheduler, not on the caller's thread.
        Maybe.fromSupplier<StaysFilterSelections> {
            // Same fallback: without a new state or a request location, empty StaysFilterSelections
            // are stored.
            change.newState?.let { newState ->
                change.request?.location?.let { controller.generateStaysFilterSelections(newState, it) }
            }
        }
            .defaultIfEmpty(StaysFilterSelections())
            .subscribeOn(schedulersProvider.computation())
            .flatMapCompletable { repository.storeStaysFilterSelections(it) }
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }
}
