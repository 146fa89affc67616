package com.pelratra.android.streamingsearch.results.list.hotel.mapping

import android.view.View

/**
 * [BadgeAid] a data class that holds the flags and titles for the different types of badge incentives. Each badge type has
 * a specific [Boolean] flag that determines whether or not the badge will be displayed.
 *
 */
data class BadgeAid(
        val isPrivateDeal: Boolean,
        val isGreatDeal: Boolean,
        val isMobileRate: Boolean,
        val isGeniusRate: Boolean,
        val isMemberRate: Boolean,
        val isPreviouslyBooked: Boolean,
        val isCashBack: Boolean,
        val isTripbtozDiscount: Boolean,
        val isNaverCashBack: Boolean,
        val isDiscountCoupon: Boolean,
        val isPreferred: Boolean,
        val savings: Int?,
        val memberRateTitle: String?,
        val cashBackTitle: String?,
        val tripbtozTitle: String?,
        val naverCashBackTitle: String?,
        val discountCouponTitle: String?,
        val badgeClickCallback: ((View) -> Unit)? = null,
        val preferredTitle: String?,
        val isPromoted: Boolean,
        val promotedTitle: String?
) {
    // true when either a genius rate or a member rate applies
    val isAnyMembership = isGeniusRate || isMemberRate
}
