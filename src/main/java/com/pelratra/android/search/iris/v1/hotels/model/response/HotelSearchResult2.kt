/*
 * Holds one hotel in a hotel search response as read by Gson, with its pricing, badge, provider,
 * booking and policy fields all nullable. isOpaque and isEmpty classify a result from a few of
 * these fields, and isEmpty builds on isOpaque. toString prints every field and nests each badge's
 * own toString.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.json.IntegerTypeAdapter
import com.pelratra.android.core.json.RankDebugTypeAdapter
import com.pelratra.android.k4b.network.model.TripApprovalDetails
import com.pelratra.android.streamingsearch.model.TravelPolicy
import java.math.BigDecimal

/**
 * price and rankDebug go through custom adapters. Every parameter has a default, so Kotlin also
 * generates a no-argument constructor that Gson can use, which leaves absent fields at their
 * defaults, such as false for isExplodedBookingOptions.
 */
data class HotelSearchResult2(
        @SerializedName("hotelId") val hotelId: String? = null,
        @JsonAdapter(IntegerTypeAdapter::class)
        @SerializedName(value = "price") val price: Int? = null,
        @SerializedName(value = "badges") val badges: List<HotelSearchBadge>? = null,
        @SerializedName(value = "numberOfProviders") val providers: Int? = null,
        @SerializedName(value = "cheapestProviderName") val cheapestProviderName: String? = null,
        @SerializedName(value = "cheapestProviderCode") val cheapestProviderCode: String? = null,
        @SerializedName(value = "cheapestProviderUrl") val cheapestProviderUrl: String? = null,
        @SerializedName(value = "freebies") val freebies: List<HotelFreebie>? = null,
        @SerializedName(value = "flags") val flags: List<String>? = null,
        @SerializedName(value = "bookingUrl") val bookingUrl: String? = null,
        @JsonAdapter(RankDebugTypeAdapter::class)
        @SerializedName(value = "rankDebug") val rankDebug: String? = null,
        @SerializedName("cheapestProviderBookingId") val cheapestProviderBookingId: String? = null,
        @SerializedName("travelPolicy") val travelPolicy: TravelPolicy? = null,
        @SerializedName("approvalDetails") val approvalDetails: TripApprovalDetails? = null,
        @SerializedName("totalPrice") val totalPrice: BigDecimal? = null,
        @SerializedName("priceTreatment") val priceTreatment: List<PriceTreatment>? = null,
        @SerializedName("showExplodedBookingOptions") val isExplodedBookingOptions: Boolean? = false
) {
    // True only for a result that has a hotelId and whose price, providers, cheapestProviderName
    // and bookingUrl are null and whose badges are null or empty; other fields are ignored. For
    // example, hotelId "h1" with only totalPrice set counts as empty, while a result without a
    // hotelId never does.
    fun isEmpty(): Boolean {
        return !isOpaque() &&
                price == null &&
                (badges == null || badges.isEmpty()) &&
                providers == null &&
                cheapestProviderName == null &&
                bookingUrl == null
    }

    // A result counts as opaque just when it has no hotelId, whatever else it carries.
    fun isOpaque(): Boolean {
        return hotelId == null
    }

    // Printed under the response type's name
    override fun toString(): String {
        // Fields print in declaration order, with absent ones shown as null.
        return "IrisHotelSearchResponseResult(hotelId=$hotelId, price=$price, badges=$badges" +
                ", providers=$providers, cheapestProviderName=$cheapestProviderName" +
                ", cheapestProviderCode=$cheapestProviderCode, cheapestProviderUrl=$cheapestProviderUrl" +
                ", freebies=$freebies, flags=$flags, bookingUrl=$bookingUrl, rankDebug=" +
                "$rankDebug, cheapestProviderBookingId=$cheapestProviderBookingId, travelPolicy=" +
                "$travelPolicy, approvalDetails=$approvalDetails, totalPrice=$totalPrice" +
                ", priceTreatment=$priceTreatment, isExplodedBookingOptions=$isExplodedBookingOptions)"
    }
}
