package com.pelratra.android.ads.inlineads.placement.model

import com.pelratra.android.ads.inlineads.placement.AdPlacement
import com.pelratra.android.ads.inlineads.placement.model.data.InlineAd
import com.pelratra.android.search.common.model.HotelResultItem

/**
 * Contextual wrapper for inline ad objects, meaning that this object exists in the context of a list of mixed
 * items i.e. search results and ad objects and decorates the inline ad with rank + position infos
 *
 */
class PlacedInlineAd(rank: Int, position: Int, iar: Int, ad: InlineAd) :
        AdPlacement<InlineAd>(rank, position, iar, ad), HotelResultItem {

    /**
     * Generates the click url that needs to be opened when a certain ad interaction is received
     */
    fun generateClickURL(): String {
        // Per DefaultAdCollator, position is the 0-based index in the mixed list, while rank and
        // iar are 1-based.
        return ad.generateClickURL(position, rank, iar)
    }

    /**
     * Generates an impression URL that needs to be opened when an ad is shown to the user
     */
    fun generateImpressionURL(): String {
        return ad.generateImpressionURL(position, rank, iar)
    }
}
