/*
 * Exposes Iris filter data keyed by filter type, with calls that refresh it.
 */
package com.pelratra.android.streamingsearch.results.filters.flight

import com.pelratra.android.filter.item.CompositeFilterBase
import com.pelratra.android.flights.generic.FilterType

interface IrisFilterDataSource {
    val irisFilterData: Map<FilterType, CompositeFilterBase>?
    fun updateIrisFilterData()
    fun updateV8FilterData()
}
