/*
 * Makes LiveData's protected postValue and setValue public, so the view model can publish filter
 * results.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.buckets

public class FlightDynamicFiltersLiveData : DynamicFilterLiveData() {

    public override fun postValue(value: FlightDynamicFilters?) {
        super.postValue(value)
    }

    public override fun setValue(value: FlightDynamicFilters?) {
        super.setValue(value)
    }
}
