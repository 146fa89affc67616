/*
 * Value badge holding a savings amount that defaults to zero, under the "underPrice" API key.
 */
package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelBadge

data class HotelResultBadgeUnderPriced(val percentSavings: Double = 0.0) : HotelBadge {
    companion object {
        const val API_KEY = "underPrice"
    }
}
