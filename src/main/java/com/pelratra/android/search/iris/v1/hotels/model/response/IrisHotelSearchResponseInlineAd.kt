/*
 * Gson-mapped inline ad returned with hotel search results; it holds ad copy, contact and image
 * data, tracking and URL templates, price classes and optional hotel details under the hsi key.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson uses; keys absent
 * from the JSON keep these defaults, while an explicit JSON null still overwrites a nullable field
 * such as priceClasses.
 */
data class IrisHotelSearchInlineAd(
        @SerializedName("description")
        val description: String? = "",
        @SerializedName("site")
        val site: String? = "",
        @SerializedName("phoneNumber")
        val telephone: String? = null,
        @SerializedName("maxPriceClassDisplayCount")
        val priceDataDisplay: Int = 0,
        @SerializedName("pixelUrl")
        val trackingUrl: String? = null,
        @SerializedName("providerName")
        val providerDisplayName: String? = "",
        @SerializedName("title")
        val headline: String? = "",
        @SerializedName("missingPriceText")
        val missingPriceText: String? = "",
        @SerializedName("price")
        val price: Int? = null,
        @SerializedName("repeatable")
        val isRepeatAllowed: Boolean = false,
        @SerializedName("logoUrl")
        val logoPath: String? = "",
        @SerializedName("backgroundImageUrl")
        val backgroundPath: String? = null,
        @SerializedName("clickUrlTemplate")
        val clickURLTemplate: String? = "",
        @SerializedName("impressionUrlTemplate")
        val impressionURLTemplate: String? = "",
        @SerializedName("priceData")
        val priceClasses: List<IrisHotelSearchResponseInlineAdPriceClass>? = ArrayList(),
        @SerializedName("hsi")
        val hsi: IrisHotelSearchHotelSpecificInline? = null)
