/*
 * Value badge holding a savings amount that defaults to zero, under the "mobileOnly" API key.
 */
package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelBadge

data class HotelResultBadgeMobileRate(val percentSavings: Double = 0.0) : HotelBadge {
    companion object {
        const val API_KEY = "mobileOnly"
    }
}
