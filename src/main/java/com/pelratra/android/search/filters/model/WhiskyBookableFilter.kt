/*
 * Keeps only the results that have at least one provider with isWhisky set.
 */
package com.pelratra.android.search.filters.model

import com.pelratra.android.streamingsearch.model.Indexable

class WhiskyBookableFilter : ResultFilter<Indexable<*>> {

    override val name: String get() = "Whisky-bookable only"

    override fun <T : Indexable<*>> filter(allResults: List<T>?): List<T> {
        // A null input list gives an empty result, and a result with a null providers list is
        // dropped; a new ArrayList is always returned.
        return ArrayList(
            allResults
                ?.filter { result ->
                    result.providers
                        ?.any { provider ->
                            provider.isWhisky
                        } ?: false
                }
                .orEmpty()
        )
    }
}
