/*
 * Maps the badge type strings of a hotel search response onto enum constants for Gson. Each
 * SerializedName value sets the constant's JSON name, which often differs from its Kotlin name.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName

/**
 * When Gson reads a type string that matches none of these names, it yields null rather than
 * failing, and HotelSearchBadge.key allows that null.
 */
enum class HotelBadgeType {
    @SerializedName("splitBooking")
    HACKER_STAY,

    @SerializedName("mobileOnly")
    MOBILE_ONLY,

    @SerializedName("privateUnlocked")
    PRIVATE_UNLOCKED,

    @SerializedName("privateLocked")
    PRIVATE_LOCKED,

    @SerializedName("underPrice")
    UNDERPRICED,

    @SerializedName("freeCancellation")
    FREE_CANCELLATION,

    @SerializedName("memberRate")
    MEMBER_RATE,

    @SerializedName("classification")
    PROPERTY_TYPE,

    @SerializedName("previouslyBooked")
    PREVIOUSLY_BOOKED,

    @SerializedName("kayakCash")
    CASH_BACK,

    @SerializedName("tripbtozDiscount")
    TRIPBTOZ_DISCOUNT,

    @SerializedName("naverPoints")
    NAVER_CASH_BACK,

    @SerializedName("preferred")
    PREFERRED,

    @SerializedName("discountCoupon")
    DISCOUNT_COUPON,

    @SerializedName("promoted")
    PROMOTED
}
