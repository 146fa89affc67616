package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.HotelResultWithBadge
import com.pelratra.android.search.hotels.model.SavingsBadge2
import org.koin.core.component.KoinComponent

/**
 * A discount shown with the price before it struck through; tapping it shows the savings tooltip
 * with the promotion's details link.
 */
data class CashBackStrikeThroughBadge(
    private val promotionText: String,
    private val explodedPriceSavings: Double?,
    private val promotionDetailUrl: String?
) : HotelResultWithBadge, KoinComponent {

    val title: String
        get() = promotionText

    override val hotelResultBadgeViewModel = SavingsBadge2(explodedPriceSavings, promotionDetailUrl)
}
