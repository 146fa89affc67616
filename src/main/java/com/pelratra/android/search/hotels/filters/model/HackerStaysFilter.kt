/*
 * Keeps only stay results whose debug filter info flags them as hacker stays; a null input gives
 * an empty list.
 */
package com.pelratra.android.search.hotels.filters.model

import com.pelratra.android.search.hotels.model.StayResult

class HackerStaysFilter : HotelResultFilter {

    override val name: String = "Hacker Stays only"

    override fun <T : StayResult> filter(allResults: List<T>?): List<T>? {
        return (allResults ?: emptyList()).filter { it.debugFilterInfo?.isHackerStay == true }
    }
}
