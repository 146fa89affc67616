package com.pelratra.android.streamingsearch.results.filters.flight.buckets

import com.pelratra.android.filters.flexdate.SearchResponse
import io.reactivex.rxjava3.core.Single

interface DynamicFiltersDataSource {

    /**
     * Dynamic filters come from one poll response.
     */
    fun getDynamicFiltersData(pollResponse: SearchResponse): Single<FlightDynamicFilters>
}
