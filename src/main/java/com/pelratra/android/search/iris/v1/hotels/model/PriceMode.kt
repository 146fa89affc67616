package com.pelratra.android.search.iris.v1.hotels.model

import com.google.gson.annotations.SerializedName

/**
 * The price a hotel search prices its results by: per night, per night with taxes and fees, or
 * for the whole stay.
 */
enum class PriceMode {
    @SerializedName("perNight")
    PER_NIGHT,
    @SerializedName("perNightPlusTaxesAndFees")
    PER_NIGHT_PLUS_TAXES_AND_FEES,
    @SerializedName("total")
    TOTAL
}
