package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelBadge

/**
 * A price only offered in the app; the savings percentage is 0 when not known.
 */
data class MobileRateBadge(private val savingsPercentage: Double = 0.0) : HotelBadge {
    val percentSavings: Double
        get() = savingsPercentage
}
