/*
 * Kinds of cash-back or discount price treatment, each mapped from its JSON string; Gson reads an
 * unlisted string as null.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName

enum class CashBackType {

    @SerializedName("cashBackPoints")
    CASH_BACK_POINTS,

    @SerializedName("cashBackPrice")
    CASH_BACK_PRICE,

    @SerializedName("cashBackPercent")
    CASH_BACK_PERCENT,

    @SerializedName("strikeThroughPrice")
    CASH_BACK_STRIKE_THROUGH_PRICE,

    @SerializedName("priceBeforeDiscount")
    PRICE_BEFORE_DISCOUNT;
}
