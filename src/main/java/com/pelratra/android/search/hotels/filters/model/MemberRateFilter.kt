/*
 * Keeps only stay results whose debug filter info flags a member rate; a null input gives an empty
 * list.
 */
package com.pelratra.android.search.hotels.filters.model

import com.pelratra.android.search.hotels.model.StayResult

class MemberRateFilter : HotelResultFilter {

    override val name: String = "Hotels with member rates only"

    override fun <T : StayResult> filter(allResults: List<T>?): List<T>? {
        return (allResults ?: emptyList()).filter { it.debugFilterInfo?.isMemberRate == true }
    }
}
