/*
 * Immutable ad model filled by the mapper. Text stays non-null, image URLs may be null, and
 * priceData maps a rating to per-result prices.
 */
package com.pelratra.android.search.inlineads.model

import java.net.URL

data class InlineAd(
    val description: String,
    val site: String,
    val phoneNumber: String,
    val displayableResultGroupsCount: Int,
    val providerName: String,
    val trackingUrl: String,
    val headline: String,
    val displayablePrice: String,
    val repeatable: Boolean,
    val logoUrl: URL?,
    val backgroundImageUrl: URL?,
    val clickUrlTemplate: String,
    val impressionUrlTemplate: String,
    val priceData: Map<String, List<PriceMapping>>
) {
    data class Placement(val resultIndex: Int, val adIndex: Int)
    /**
     * Pairs a result position with a price. The mapper sets either value to 0 when it is absent.
     */
    data class PriceMapping(val resultIndex: Int, val price: Int)
}
