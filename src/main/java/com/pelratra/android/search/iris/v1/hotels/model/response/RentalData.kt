/*
 * Rental details for a result: type, room counts, sleeping capacity and its localized text.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName

data class RentalData(
    @SerializedName("type")
    val rentalType: String? = null,
    @SerializedName("bedrooms")
    val bedrooms: Float? = null,
    @SerializedName("baths")
    val bathrooms: Float? = null,
    @SerializedName("sleeps")
    val sleeps: Float? = null,
    @SerializedName("localizedSleepsText")
    val sleepsText: String? = null,
) {
    override fun toString(): String =
        "IrisHotelSearchResponseResultRentalData(rentalType=$rentalType, bedrooms=$bedrooms, " +
            "bathrooms=$bathrooms, sleeps=$sleeps, sleepsText=$sleepsText)"
}
