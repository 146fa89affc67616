/*
 * Builds the click and impression URLs for an inline ad placement by filling the ad's URL
 * templates with the page origin, position, rank and iar. Only the click URL also passes
 * priceGroupsCount, which may be null.
 */
package com.pelratra.android.streamingsearch.service.flight

import com.pelratra.android.ads.AdUrlTemplates
import com.pelratra.android.ads.inlineads.placement.AdPlacement
import com.pelratra.android.search.inlineads.model.InlineAd

class FlightAdImpression(rank: Int, position: Int, iar: Int, ad: InlineAd) : AdPlacement<InlineAd>(rank, position, iar, ad) {

    // page origin filled into the ad URL templates
    private val pageOrigin: String = "F..RP..L" + position

    fun generateClickUrl(priceGroupsCount: Int?): String =
            AdUrlTemplates.replaceTemplateVariables(ad.clickUrlTemplate, pageOrigin, position, rank, iar, priceGroupsCount)

    fun generateImpressionUrl(): String =
            AdUrlTemplates.replaceTemplateVariables(ad.impressionUrlTemplate, pageOrigin, position, rank, iar)
}
