/*
 * Holds one hotel filter change with its search context.
 */
package com.pelratra.android.details.carfilter

import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchRequest

/**
 * Every field except isLoggedIn is nullable; generated equals compares all five.
 */
data class StaysFilterChange(
    val previousState: HotelFilterData?,
    val newState: HotelFilterData?,
    val searchId: String?,
    val isLoggedIn: Boolean,
    val request: HotelSearchRequest?
)
