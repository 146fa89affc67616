/*
 * Declares how active results, their exclusion filter and optional filter data become one
 * FlightDynamicFilters snapshot, delivered once as a Single.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.buckets

import com.pelratra.android.streamingsearch.model.SearchResult
import com.pelratra.android.streamingsearch.model.flight.FlightExclusionFilter
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import io.reactivex.rxjava3.core.Single

/**
 * Interface to retrive flight filter data.
 */
interface FlightV8DynamicFilterBucketProcessor {
    /**
     * filterData may be null, and T keeps the results and evaluator to one result type.
     */
    fun <T : SearchResult> getDynamicFiltersData(
        filterData: FlightFilterData?,
        activeResults: List<T>,
        filterEvaluator: FlightExclusionFilter<T>
    ): Single<FlightDynamicFilters>
}
