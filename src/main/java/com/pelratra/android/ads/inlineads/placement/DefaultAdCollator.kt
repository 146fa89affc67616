package com.pelratra.android.ads.inlineads.placement

import com.pelratra.android.q1.adpositioning.AdPositioningRules
import com.pelratra.android.ads.inlineads.placement.model.PlacedInlineAd
import com.pelratra.android.ads.inlineads.placement.model.data.InlineAd

/**
 * Default implementation for the stitching of inline ads into a list of search results
 *
 */
internal class DefaultAdCollator : AdCollator {

    /**
     * Worked example: with coreResultsBeforeFirstAd = 2 and coreResultsBetweenAds = 3, the output
     * is r0, r1, ad, r2, r3, r4, ad, r5. The first ad gets rank 3, position 2 and iar 1. The
     * second gets rank 6, position 6 and iar 2. Position is the ad's index in the collated list.
     */
    private fun realCollate(inlineAds: List<InlineAd>, rules: AdPositioningRules,
            searchResults: List<Any>): List<Any> {
        val collatedItems = ArrayList<Any>()

        if (searchResults.isEmpty()) {
            return collatedItems
        }

        if (inlineAds.isEmpty()) {
            // This returns the given list instance itself, not a copy.
            return searchResults
        }

        // Given rules for the ads positioning, create an ad iterator first
        // because this will be the thing we pull from when creating ad objects
        val adIterator = rules.repetitionRule.createIterator(inlineAds, rules.adRepetitionCount)
        var untilFirstAdPosition = rules.coreResultsBeforeFirstAd
        var searchResultRank = 0
        var inlineAdRank = 0

        for (searchResult in searchResults) {
            // Determine if we should add an ad before this search result
            // This is the case when we have seen enough search results
            // in case we put the first ad or are in between ads
            if (untilFirstAdPosition == 0) {
                if (adIterator.hasNext()) {
                    // If next() throws despite hasNext(), the slot stays empty, inlineAdRank does
                    // not advance, and the counter still resets.
                    val nextAd = try { adIterator.next() } catch (e : NoSuchElementException) { null }
                    if (nextAd != null) {
                        collatedItems.add(
                                PlacedInlineAd(searchResultRank + 1, inlineAdRank + searchResultRank, inlineAdRank + 1,
                                        nextAd))
                        ++inlineAdRank
                    }
                }

                // We reached an ad slot, reset the counter
                // Now we count the search results until the next ad
                untilFirstAdPosition = rules.coreResultsBetweenAds
            }

            // Just because we're here it means that we will add the next search
            // result, so we decrease how many we will still see until we place an ad
            --untilFirstAdPosition

            collatedItems.add(searchResult)
            ++searchResultRank
        }
        return collatedItems
    }

    override fun collate(adPositioningRules: AdPositioningRules, inlineAds: List<InlineAd>?,
            searchResults: List<Any>?): List<Any> {
        return realCollate(
                inlineAds ?: emptyList(),
                adPositioningRules,
                searchResults ?: emptyList()
        )
    }

}
