package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelResultWithBadge
import com.pelratra.android.search.hotels.model.SavingsBadge
import org.koin.core.component.KoinComponent

/**
 * Naver points cash back; tapping it shows the savings tooltip with the promotion's details link.
 */
data class NaverCashBackBadge(
    private val promotionText: String,
    private val explodedPriceSavings: Double?,
    private val promotionDetailUrl: String?
) : HotelResultWithBadge, KoinComponent {

    val title: String
        get() = promotionText

    override val hotelResultBadgeViewModel = SavingsBadge(explodedPriceSavings, promotionDetailUrl)
}
