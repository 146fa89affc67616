/*
 * Gson model of an inline ad response that exposes the ad list and the display configuration with
 * non-null fallbacks.
 */
package com.pelratra.android.ads.inlineads.placement.model.data

import com.google.gson.annotations.SerializedName
import com.pelratra.android.ads.inlineads.placement.model.data.impl.ProductInlineAd

/**
 * Defines the results of an inline ad request for a specific placement
 *
 */
class InlineAdsResponse {

    @SerializedName("success")
    val isSuccessful: Boolean = true

    @SerializedName("errors")
    val errors: List<String>? = null

    @SerializedName("inlineAds")
    private val ads: List<ProductInlineAd>? = null

    @SerializedName("inlineAdDisplayConfiguration")
    private val rules: InlineAdPositioningConfig? = null

    /**
     * An absent ad list reads as empty.
     */
    val inlineAds: List<ProductInlineAd?>
        get() = ads.orEmpty()

    /**
     * Without a configuration, a new InlineAdPositioningConfig is returned, which holds the
     * default offset and interval.
     */
    val positioningRules: InlineAdPositioningConfig
        get() = rules ?: InlineAdPositioningConfig()
}
