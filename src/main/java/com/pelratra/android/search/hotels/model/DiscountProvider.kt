/*
 * Lists the discount sources of hotel results; Gson maps the capitalized JSON names to these
 * constants.
 */
package com.pelratra.android.search.hotels.model

import com.google.gson.annotations.SerializedName

enum class DiscountProvider {
    @SerializedName("Tripbtoz")
    TRIPBTOZ,
    @SerializedName("Naver")
    NAVER,
    @SerializedName("Coupon")
    COUPON
}
