/*
 * Exposes a filter set's range filters and value-set filters as two separate lists.
 */
package com.pelratra.android.search.iris.v1.hotels.model.filter

interface HotelFilterSet {
    val rangeFilters: List<IrisHotelSearchRangeFilter>
    val valueSetFilters: List<IrisHotelSearchValueSetFilter>
}
