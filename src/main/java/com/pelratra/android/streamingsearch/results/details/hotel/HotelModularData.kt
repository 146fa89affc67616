package com.pelratra.android.streamingsearch.results.details.hotel

import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelSort
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse

/**
 * Struct like class that is designed to encapsulate all of the relevant data for a modular hotel details request.
 */
data class HotelModularData @JvmOverloads constructor(
        val request: HotelSearchRequest,
        val modularResponse: HotelModularResponse?,
        val sort: HotelSort? = null,
        val filterData: HotelFilterData? = null,
        val allResults: List<StayResult>? = null,
        val numNights: Int = 0,
        val numRooms: Int = 0,
        val isStarsProhibited: Boolean = false,
        val currencyCode: String? = null)
