/*
 * Computes car dynamic filter data on the io scheduler and posts it into the injected mutable live
 * data on the main scheduler.
 */
package com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import app.rx.SchedulersProvider
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.streamingsearch.model.car.CarExclusionFilter
import com.pelratra.android.streamingsearch.service.car.CarSearchState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CarDynamicFilterViewModel : ViewModel(), KoinComponent {

    val dynamicFilterLiveData by inject<CarFilterLiveData>()
    val schedulersProvider by inject<SchedulersProvider>()

    private val carDynamicFiltersLiveData by inject<MutableCarFilterLiveData>()
    private val carDynamicFilterBucketProcessor by inject<CarDynamicFiltersBuilder>()

    @SuppressLint("CheckResult")
    fun updateDynamicFiltersData(searchState: CarSearchState) {
        // The same exclusion filter instance goes to both getSortedFilteredResults and the
        // builder.
        val exclusionFilter = CarExclusionFilter()
        val carSearchResults = searchState.getSortedFilteredResults(exclusionFilter)
        val request = searchState.request
        // The builder also gets the request's day count; errors are only logged, and on failure
        // nothing is posted.
        carDynamicFilterBucketProcessor.getDynamicFilterData(carSearchResults, exclusionFilter, request.daysCount)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(carDynamicFiltersLiveData::postValue, RxUtils.rx3LogExceptions())
    }
}
