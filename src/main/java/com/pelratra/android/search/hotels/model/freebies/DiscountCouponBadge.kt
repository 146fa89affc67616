/*
 * Holds a coupon offer's values and derives from them a percent label, the discount text and a
 * CouponBadge view model.
 */
package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.CouponBadge
import com.pelratra.android.search.hotels.model.HotelResultWithBadge
import org.koin.core.component.KoinComponent

/**
 * A discount code for the booking; its button copies the code.
 */
data class DiscountCouponBadge(
    val title: String? = null,
    private val explodedPriceSavings: Double?,
    private val promotionDetailUrl: String?,
    private val discountCode: String? = null,
    private val localizedDiscountText: String? = null,
    private val explodedStrikeThroughText: String?
) : HotelResultWithBadge, KoinComponent {

    // Savings fraction shown as a whole percentage, e.g. 0.15 -> "15%"
    val percentSavings: String = (explodedPriceSavings?.times(PERCENT_MULTIPLIER)?.toInt())?.let { "$it%" } ?: ""

    val discountText: String?
        get() = localizedDiscountText

    /**
     * Built once when the object is created; it gets only the savings, the detail link and the
     * discount code.
     */
    override val hotelResultBadgeViewModel = CouponBadge(explodedPriceSavings, promotionDetailUrl, discountCode)

    companion object {
        // Turns the savings fraction into a percent. toInt truncates, so 0.159 gives "15%", and
        // null savings give an empty string.
        private const val PERCENT_MULTIPLIER = 100
    }
}
