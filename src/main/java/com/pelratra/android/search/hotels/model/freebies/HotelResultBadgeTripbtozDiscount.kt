/*
 * Discount badge for a hotel result whose savings and details URL feed a SavingsBadge2 view model
 * built once at construction; unlike the cash-back badge, savings stays publicly readable.
 */
package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelResultWithBadge
import com.pelratra.android.search.hotels.model.SavingsBadge2
import org.koin.core.component.KoinComponent

data class HotelResultBadgeTripbtozDiscount(
        val title: String?,
        val savings: Double? = 0.0,
        private val detailsUrl: String?
) : HotelResultWithBadge, KoinComponent {

    override val hotelResultBadgeViewModel = SavingsBadge2(savings, detailsUrl)

    companion object {
        const val API_KEY = "tripbtozDiscount"
    }
}
