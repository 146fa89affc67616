/*
 * Gson-mapped model of an inline-ads response: repeat settings plus a list of ad items, each with
 * provider details, tracking and click URL templates, a price and per-rating price data. Every
 * property is nullable and defaults to null, so an absent JSON key leaves its property null.
 * PriceClassData holds an Array, so it overrides equals, hashCode and toString to work on the
 * array's elements.
 */
package com.pelratra.android.filter.entity

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.util.HashUtils
import com.pelratra.android.core.util.ObjectUtils

/**
 * JSON keys differ from property names, for example "minResultSpacing" fills repeatInterval;
 * renaming a property is harmless, but changing an annotation string changes which key is read.
 */
data class InlineAdsEntity(
    @SerializedName("repeat") val repeatMode: Int? = null,
    @SerializedName("minResultSpacing") val repeatInterval: Int? = null,
    @SerializedName("inlineAds") val items: List<Item>? = null) {

    data class Item(
        @SerializedName("description") val description: String? = null,
        @SerializedName("site") val site: String? = null,
        @SerializedName("phoneNumber") val phoneNumber: String? = null,
        @SerializedName("maxPriceClassDisplayCount") val maxPriceClassDisplayCount: Int? = null,
        @SerializedName("providerName") val providerName: String? = null,
        @SerializedName("providerCode") val providerCode: String? = null,
        @SerializedName("pixelUrl") val pixelUrl: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("price") val price: Int? = null,
        @SerializedName("missingPriceText") val missingPriceDisplayText: String? = null,
        @SerializedName("repeatable") val repeatable: Boolean? = null,
        @SerializedName("logoUrl") val logoUrl: String? = null,
        @SerializedName("backgroundImageUrl") val backgroundImageUrl: String? = null,
        @SerializedName("clickUrlTemplate") val clickUrlTemplate: String? = null,
        @SerializedName("impressionUrlTemplate") val impressionUrlTemplate: String? = null,
        @SerializedName("priceData") val priceClassData: List<PriceClassData>? = null)

    /**
     * Data classes compare Array properties by reference, so without these overrides two parsed
     * copies with identical prices would be unequal.
     */
    data class PriceClassData(@SerializedName("rating") val rating: String? = null, @SerializedName("prices") val smartPrices: Array<SmartPrice>? = null) {

        override fun equals(obj: Any?): Boolean {
            if (this === obj) {
                return true
            }
            // Exact class match, not an is-check; a null obj fails here because its javaClass is
            // null.
            if (javaClass != obj?.javaClass) {
                return false
            }
            val other = obj as PriceClassData?
            // arrays are compared by content, not by reference
            return rating == other?.rating && ObjectUtils.eq(smartPrices, other?.smartPrices)
        }

        override fun hashCode(): Int {
            // Must stay consistent with equals: a field added to one must be added to the other.
            return HashUtils.updateHash(HashUtils.hashCode(rating), smartPrices)
        }

        override fun toString(): String {
            // contentToString lists the elements, and prints "null" when smartPrices is null.
            return "PriceClassData(rating=" + rating + ", smartPrices=" + smartPrices.contentToString() + ")"
        }
    }

    data class SmartPrice(@SerializedName("resultIndex") val resultIndex: Int? = null, @SerializedName("price") val price: Int? = null)

    data class Placement(@SerializedName("rpPlacement") val resultsPagePlacement: Int? = null, @SerializedName("index") val index: Int? = null)
}
