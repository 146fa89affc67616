/*
 * Cash-back badge for a hotel result that wraps savings and details URL in a SavingsBadge view
 * model once, at construction; savings defaults to 0.0 but may still be passed as null.
 */
package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelResultWithBadge
import com.pelratra.android.search.hotels.model.SavingsBadge
import org.koin.core.component.KoinComponent

data class HotelResultBadgeNaverCashBack(
        val title: String?,
        private val savings: Double? = 0.0,
        private val detailsUrl: String?
) : HotelResultWithBadge, KoinComponent {

    override val hotelResultBadgeViewModel = SavingsBadge(savings, detailsUrl)

    companion object {
        const val API_KEY = "naverPoints"
    }
}
