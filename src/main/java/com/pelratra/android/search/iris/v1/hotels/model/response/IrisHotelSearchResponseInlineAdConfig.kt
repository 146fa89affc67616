package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName

/**
 * The inline ad config describes where and how many ads should be displayed in hotel search results
 *
 * @param repeat is the interval at which an ad should repeat
 * @param minResultSpacing is the minimum amount of results set between each ad
 * @param ads is the list of [IrisHotelSearchInlineAd]s to show
 */
data class InlineAdConfig(
    @SerializedName("repeat") val repeat: Int? = null,
    @SerializedName("minResultSpacing") val minResultSpacing: Int? = null,
    @SerializedName("inlineAds") val ads: List<IrisHotelSearchInlineAd>? = ArrayList(),
)
