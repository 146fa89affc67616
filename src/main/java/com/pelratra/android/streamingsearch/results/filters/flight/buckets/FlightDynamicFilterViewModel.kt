/*
 * Builds flight filter buckets on the io scheduler and posts them to an injected
 * FlightDynamicFiltersLiveData. updateDynamicFiltersData pulls the filtered results, filter data
 * and Iris poll response from a FlightDynamicFiltersLiveData-bound search state.
 * getDynamicFilterData then picks a bucket source by the Iris flights feature flag. Each request
 * disposes the previous subscription, so an older, slower result cannot overwrite a newer one, and
 * onCleared disposes the last.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.buckets

import androidx.lifecycle.ViewModel
import app.rx.SchedulersProvider
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.filters.flexdate.SearchResponse
import com.pelratra.android.streamingsearch.model.SearchResult
import com.pelratra.android.streamingsearch.model.flight.FlightExclusionFilter
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import com.pelratra.android.streamingsearch.model.flight.FlightSearchResult
import com.pelratra.android.streamingsearch.service.flight.AbstractFlightSearchState
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

class FlightDynamicFilterViewModel : ViewModel(), KoinComponent {
    val dynamicFilterLiveData: DynamicFilterLiveData by inject()

    val schedulersProvider: SchedulersProvider by inject()
    private val flightDynamicFiltersLiveData: FlightDynamicFiltersLiveData by inject()
    private val flightV8DynamicFilterBucketProcessor: FlightV8DynamicFilterBucketProcessor by inject()
    private val flightDynamicFilterBucketProcessor: DynamicFiltersDataSource by inject()
    private var dynamicFilterDisposable: Disposable? = null

    /**
     * The shared T makes activeResults and filterEvaluator agree on result type for the V8
     * processor.
     */
    private fun <T : SearchResult> getDynamicFilterData(
        activeResults: List<T>,
        filterEvaluator: FlightExclusionFilter<T>,
        filterData: FlightFilterData,
        irisPollResponse: SearchResponse?
    ) {
        // With the flag off, the V8 processor works on the local results. With it on, the poll
        // response is used, and a null response gives no source at all.
        val flowable = when {
            // The flag is read on every call, so a change takes effect on the next update.
            !KoinJavaComponent.get<AppConfig>(AppConfig::class.java).Feature_Iris_Flights() ->
                flightV8DynamicFilterBucketProcessor.getDynamicFiltersData(filterData, activeResults, filterEvaluator)
            irisPollResponse != null -> flightDynamicFilterBucketProcessor.getDynamicFiltersData(irisPollResponse)
            else -> null
        }
        // subscribe on the io scheduler, observe on main
        dynamicFilterDisposable?.dispose()
        // Disposal runs before the null check, so a null source still cancels any earlier request
        // and leaves the field null. Values arrive on main, and errors are only logged.
        dynamicFilterDisposable = flowable?.subscribeOn(schedulersProvider.io())
            ?.observeOn(schedulersProvider.main())
            ?.subscribe(
                { flightDynamicFiltersLiveData.postValue(it) },
                RxUtils.rx3LogExceptions()
            )
    }

    /**
     * A null search state does nothing. Only a FlightSearchState holds the filtered results and the
     * Iris poll response the buckets are built from, so any other state kind (select by leg) does
     * nothing either.
     */
    fun updateDynamicFiltersData(searchState: AbstractFlightSearchState<*>?) {
        (searchState as? FlightSearchState)?.let {
            // One evaluator instance serves both the result filtering and the bucket processor.
            val filterEvaluator = FlightExclusionFilter<FlightSearchResult>()
            getDynamicFilterData(
                it.getFilteredSortedResultsForSort(filterEvaluator),
                filterEvaluator,
                it.filterData,
                it.irisPollResponse
            )
        }
    }

    /**
     * Stops an in-flight build so it cannot post after the view model is gone.
     */
    override fun onCleared() {
        dynamicFilterDisposable?.dispose()
        super.onCleared()
    }
}
