package com.pelratra.android.pricecalendar.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.json.LocalDateStringTypeAdapter
import java.time.LocalDate

/**
 * Contains the backend prediction price calendar result.
 */
data class PriceCalendarResultEntity(
    @SerializedName("success") val success: String? = null,
    @SerializedName("error") val error: String? = null,
    @SerializedName("prices") val prices: List<Prices>? = emptyList()
) {
    /**
     * Contains the prediction price entry attributes.
     */
    data class Prices(
        /**
         * Contains the predictable date.
         */
        @SerializedName("date")
        @JsonAdapter(LocalDateStringTypeAdapter::class)
        val date: LocalDate? = null,

        /**
         * Contains the price value.
         */
        @SerializedName("price") val price: Double? = null
    )
}
