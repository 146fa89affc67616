package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelBadge

/**
 * A price well below the usual price of the hotel; the savings percentage is 0 when not known.
 */
data class UnderpricedBadge(private val savingsPercentage: Double = 0.0) : HotelBadge {
    val percentSavings: Double
        get() = savingsPercentage
}
