package com.pelratra.android.pricealerts.model

import com.google.gson.annotations.SerializedName

/**
 * How often an alert is sent: every week, or whenever the price drops.
 */
enum class PriceAlertFrequency {
    @SerializedName("WEEKLY") WEEKLY,
    @SerializedName("ON_PRICE_DROP") ON_PRICE_DROP
}
