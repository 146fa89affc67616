package com.pelratra.android.ads.inlineads.placement

import com.pelratra.android.q1.adpositioning.AdPositioningRules
import com.pelratra.android.ads.inlineads.placement.model.data.InlineAd

/**
 * Something that stitches inline ads into a list of search results
 *
 */
interface AdCollator {
    /**
     * Creates a list of items that have search results and ads in it based on the logic in the given rules
     */
    fun collate(adPositioningRules: AdPositioningRules, inlineAds: List<InlineAd>?, searchResults: List<Any>?): List<Any>
}
