/*
 * Keeps only stay results whose debug filter info flags a mobile rate; a null input gives an empty
 * list.
 */
package com.pelratra.android.search.hotels.filters.model

import com.pelratra.android.search.hotels.model.StayResult

class MobileRateFilter : HotelResultFilter {

    override val name: String = "Mobile Rates only"

    override fun <T : StayResult> filter(allResults: List<T>?): List<T>? {
        return (allResults ?: emptyList()).filter { it.debugFilterInfo?.isMobileRate == true }
    }
}
