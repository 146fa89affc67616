package com.pelratra.android.hotels.filters.viewmodel

import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.ListVisibility

/**
 * The data that's used onscreen when there are no or few results in the filtered list.
 */
data class NoOrLowResultsData(
    val visibleResultsCount: Int,
    val isSimilarResultsEmpty: Boolean,
    val filterData: HotelFilterData?,
    val currencyCode: String?,
    val isStarsProhibited: Boolean,
    val isMetricUnits: Boolean,
    val status: ListVisibility?
)
