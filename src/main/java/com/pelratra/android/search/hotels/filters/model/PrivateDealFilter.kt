/*
 * Keeps only stay results whose debug filter info flags a private rate; a null input gives an
 * empty list.
 */
package com.pelratra.android.search.hotels.filters.model

import com.pelratra.android.search.hotels.model.StayResult

class PrivateDealFilter : HotelResultFilter {

    override val name: String = "Private Deals only"

    override fun <T : StayResult> filter(allResults: List<T>?): List<T>? {
        return (allResults ?: emptyList()).filter { it.debugFilterInfo?.isPrivateRate == true }
    }
}
