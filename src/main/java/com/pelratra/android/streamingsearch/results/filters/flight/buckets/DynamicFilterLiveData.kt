/*
 * An open LiveData base for FlightDynamicFilters whose setters stay protected.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.buckets

import androidx.lifecycle.LiveData

open class DynamicFilterLiveData : LiveData<FlightDynamicFilters>()
