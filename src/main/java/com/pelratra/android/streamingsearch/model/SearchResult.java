package com.pelratra.android.streamingsearch.model;

import com.pelratra.android.streamingsearch.model.flight.FlightSearchResultFilterBuckets;

/**
 * A flight result as the filters see it: its filter buckets and its position in the unsorted
 * result list.
 */
public interface SearchResult {

    FlightSearchResultFilterBuckets getFilterBuckets();

    Integer getIndex();

    void setIndex(Integer index);
}
