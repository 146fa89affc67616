/*
 * Keeps only car results whose badge is one of the two private-deal badges, locked or unlocked,
 * and reports its name as a constant label.
 */
package com.pelratra.android.streamingsearch.model.car

import com.pelratra.android.search.filters.model.ResultFilter

class PrivateDealsFilter : ResultFilter<CarSearchResult> {
    override fun <T : CarSearchResult> filter(allResults: List<T>?): MutableList<T> {
        // A null input yields an empty list rather than an error.
        val results = if (allResults != null) allResults else listOf<T>()
        val privateDeals = ArrayList<T>()
        for (result in results) {
            if (result.getBadge() === CarBadge.PRIVATE_LOCKED || result.getBadge() === CarBadge.PRIVATE_UNLOCKED) {
                privateDeals.add(result)
            }
        }
        return ArrayList<T>(privateDeals)
    }

    override val name: String
        get() = "Private Deals only"
}
