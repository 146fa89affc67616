/*
 * Price treatment on a hotel result: cash-back type, points, savings, price, localized texts,
 * details link and discount code.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class PriceTreatment(
    @SerializedName("type")
    val type: CashBackType? = null,
    @SerializedName("points")
    val points: Int = 0,
    @SerializedName("savings")
    val savings: Double = 0.0,
    @SerializedName("price")
    val price: BigDecimal? = null,
    @SerializedName("localizedPriceText")
    val localizedPriceText: String? = null,
    @SerializedName("detailsUrl")
    val detailsUrl: String? = null,
    @SerializedName("discountCode")
    val discountCode: String? = null,
    @SerializedName("localizedDiscountText")
    val localizedDiscountText: String? = null,
) {
    override fun toString(): String =
        "IrisHotelSearchPriceTreatment(type=$type, points=$points, savings=$savings, price=$price, " +
            "localizedPriceText=$localizedPriceText, detailsUrl=$detailsUrl, discountCode=$discountCode, " +
            "localizedDiscountText=$localizedDiscountText)"
}
