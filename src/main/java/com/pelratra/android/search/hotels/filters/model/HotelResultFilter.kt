/*
 * Hotel filter contract: a display name plus a type-preserving StayResult filter.
 */
package com.pelratra.android.search.hotels.filters.model

import com.pelratra.android.search.hotels.model.StayResult

interface HotelResultFilter {

    val name: String?

    fun <T : StayResult> filter(allResults: List<T>?): List<T>?
}
