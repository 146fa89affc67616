/*
 * Gson models one guide book entry, which is either a note or a place, read from JSON through the
 * SerializedName keys. Nested data classes hold the place details: type, address, photos, source
 * reference, review rating and price. The parent holds these only as nullable fields, so a note
 * can leave them all null. Apart from the private rating, every field is a plain value for callers
 * to read; no nested type calls another.
 */
package com.pelratra.android.guides.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.json.IntegerTypeAdapter
import java.text.DecimalFormat

/**
 * sectionId has no SerializedName, so Gson matches it by its own field name; being a var, it can
 * also be set after parsing.
 */
data class GuideBookEntry(
        var sectionId: String? = null,
        @SerializedName("id")
        val id: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("detailsUrl")
        val detailsUrl: String?,
        @SerializedName("entryType")
        val entryType: EntryType?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("placeName")
        val placeName: String?,
        @SerializedName("selectedPlaceType")
        val placeType: PlaceType?,
        @SerializedName("address")
        val placeAddress: PlaceAddress?,
        @SerializedName("photos")
        val placePhotos: List<PlacePhoto>?,
        @SerializedName("placeRef")
        val placeReference: PlaceReference?,
        @SerializedName("price")
        val price: StayPrice?,
        @SerializedName("numStars")
        val numStars: Int?,
        @SerializedName("useStars")
        val useStars: Boolean?,
        @SerializedName("reviewRating")
        val reviewRating: ReviewRating?) {

    /**
     * Gson matches each constant by its SerializedName value, and a JSON string that matches no
     * constant yields null for entryType.
     */
    enum class EntryType {
        @SerializedName("NOTE")
        NOTE,
        @SerializedName("PLACE")
        PLACE
    }

    data class PlaceType(@SerializedName("type") val type: PlaceCategory?)

    data class PlaceAddress(
            @SerializedName("formattedAddress")
            val address: String?,
            @SerializedName("latLng")
            val latLng: GeoPoint?,
            @SerializedName("gurl")
            val googlePlaceUrl: String?)

    data class PlacePhoto(
            @SerializedName("url")
            val url: String?,
            @SerializedName("htmlAttributions")
            val htmlAttributions: List<String>?)

    /**
     * placeSource records where placeId comes from.
     */
    data class PlaceReference(
            @SerializedName("placeId")
            val placeId: String?,
            @SerializedName("placeName")
            val placeName: String?,
            @SerializedName("placeSource")
            val placeSource: PlaceSource?) {

        /**
         * The check is true only when placeSource equals that single constant, so a null source
         * gives false.
         */
        fun isKayakHotel(): Boolean {
            return placeSource == PlaceSource.KAYAK_HOTEL
        }
    }

    /**
     * The JSON keys "first" and "second" are read as a pair: a sentiment text and a numeric
     * rating.
     */
    data class ReviewRating(
            @SerializedName("first")
            val sentiment: String?,
            @SerializedName("second")
            private val rating: Double?) {

        /**
         * The rating is divided by ten and shown with exactly one decimal, so 87.0 becomes "8.7"
         * and 90.0 becomes "9.0". A missing rating gives an empty string. DecimalFormat uses the
         * default locale, so the decimal mark can be a comma.
         */
        fun getRating(): String = rating?.let { DecimalFormat(RATING_FORMAT).format(it.div(RATING_DIVIDER)) } ?: ""

        companion object {
            /**
             * The divisor is an Int, but dividing a Double by it still gives a Double, so no
             * fraction is lost.
             */
            const val RATING_DIVIDER = 10
            const val RATING_FORMAT = "0.0"
        }
    }

    /**
     * The amounts are non-null Ints decoded through IntegerTypeAdapter. Only appliedAdjustment and
     * currency are nullable.
     */
    data class StayPrice(
            @SerializedName("baseAmount")
            @JsonAdapter(IntegerTypeAdapter::class)
            val baseAmount: Int,
            @SerializedName("totalAmount")
            @JsonAdapter(IntegerTypeAdapter::class)
            val totalAmount: Int,
            @SerializedName("appliedAdjustment")
            val appliedAdjustment: Boolean?,
            @SerializedName("currency")
            val currency: String?,
            @SerializedName("totalOrBaseAmount")
            @JsonAdapter(IntegerTypeAdapter::class)
            val totalOrBaseAmount: Int,
            @SerializedName("totalAmountMinusAppliedAdjustment")
            @JsonAdapter(IntegerTypeAdapter::class)
            val totalAmountMinusAppliedAdjustment: Int,
            @SerializedName("taxesFees")
            @JsonAdapter(IntegerTypeAdapter::class)
            val taxesFees: Int,
            @SerializedName("providerTaxesFees")
            @JsonAdapter(IntegerTypeAdapter::class)
            val providerTaxesFees: Int,
            @SerializedName("includesTax")
            val includesTax: Boolean,
            @SerializedName("providerTotalAmount")
            @JsonAdapter(IntegerTypeAdapter::class)
            val providerTotalAmount: Int,
            @SerializedName("providerBaseAmount")
            @JsonAdapter(IntegerTypeAdapter::class)
            val providerBaseAmount: Int)
}
