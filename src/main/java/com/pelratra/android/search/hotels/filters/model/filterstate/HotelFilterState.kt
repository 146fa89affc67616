package com.pelratra.android.search.hotels.filters.model.filterstate

import com.google.gson.annotations.SerializedName

/**
 * The filter selection sent with a hotel poll, so the server applies the user's filters to the
 * results it streams back. Without filter data only the unit system is sent. Ranges hold the
 * selected values, option sets the values of the selected options.
 */
data class HotelFilterState(
    @SerializedName("metric") val isMetric: Boolean,
    @SerializedName("price") val price: RangeState? = null,
    @SerializedName("distance") val distance: RangeState? = null,
    @SerializedName("location") val location: String? = null,
    @SerializedName("stars") val stars: List<String>? = null,
    @SerializedName("reviews") val reviews: List<String>? = null,
    @SerializedName("amenities") val amenities: List<String>? = null,
    @SerializedName("ambiance") val ambience: List<String>? = null,
    @SerializedName("type") val propertyTypes: List<String>? = null,
    @SerializedName("bookingSites") val sites: List<String>? = null,
    @SerializedName("neighborhood") val neighborhoods: List<String>? = null,
    @SerializedName("cities") val cities: List<String>? = null,
    @SerializedName("freebies") val freebies: List<String>? = null,
    @SerializedName("other") val other: List<String>? = null,
    @SerializedName("brands") val names: List<String>? = null,
    @SerializedName("cityOnly") val onlyHotelsInCity: Boolean? = null
) {

    constructor(isMetric: Boolean) : this(isMetric, null)

    data class RangeState(
        @SerializedName("min") val minimum: Int,
        @SerializedName("max") val maximum: Int
    )
}
