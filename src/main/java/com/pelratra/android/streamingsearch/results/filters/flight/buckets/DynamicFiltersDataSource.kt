package com.pelratra.android.streamingsearch.results.filters.flight.buckets

import com.pelratra.android.filters.flexdate.SearchResponse
import j.b.m.b.b0

interface DynamicFiltersDataSource {

    /**
     * Dynamic filters come from one poll response and may be null.
     */
    fun getDynamicFiltersData(pollResponse: SearchResponse): b0<FlightDynamicFilters?>
}
