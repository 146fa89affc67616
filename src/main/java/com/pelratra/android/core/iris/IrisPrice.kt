/*
 * A price with currency and localized text; both strings default to empty and price defaults to
 * zero.
 */
package com.pelratra.android.core.iris

import com.google.gson.annotations.SerializedName

data class IrisPrice(

    @SerializedName("currency")
    val currency: String? = "",

    @SerializedName("localizedPrice")
    val localizedPrice: String? = "",

    @SerializedName("price")
    val price: Float = 0f
)
