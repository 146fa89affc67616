/*
 * Holds a hotel result's coupon discount: at construction it derives a whole-percent label from
 * savings and wraps savings, details URL and coupon in a CouponBadge view model.
 */
package com.pelratra.android.search.hotels.model.freebies

import com.pelratra.android.search.hotels.model.CouponBadge
import com.pelratra.android.search.hotels.model.HotelResultWithBadge
import org.koin.core.component.KoinComponent

data class HotelResultBadgeDiscountCoupon(
        val title: String? = null,
        private val savings: Double?,
        private val detailsUrl: String?,
        val coupon: String? = null,
        val discountText: String? = null,
        val localizedPriceBeforeDiscount: String?
) : HotelResultWithBadge, KoinComponent {

    // Savings fraction shown as a whole percentage, e.g. 0.15 -> "15%"
    val percentSavings: String = savings?.times(PERCENT_MULTIPLIER)?.toInt()?.let { "$it%" } ?: ""
    override val hotelResultBadgeViewModel = CouponBadge(savings, detailsUrl, coupon)

    companion object {
        const val CLIPBOARD_LABEL = "discountCoupon"
        // toInt truncates the scaled value, so 0.157 yields "15%", and null savings yields an
        // empty label.
        private const val PERCENT_MULTIPLIER = 100
    }
}
