/*
 * Sets the similar hotel ids shown for no or low results on a copy of the answering search
 * builder, taken from the first of currentSearches. The ids come either from the top featured
 * results or from the given id set.
 */
package com.pelratra.android.search.hotels.job

import android.content.Context
import android.util.Pair
import com.pelratra.android.core.jobs.stateful.JobResult
import com.pelratra.android.search.hotels.model.HotelSearchDataBuilder
import com.pelratra.android.search.hotels.model.HotelSort
import com.pelratra.android.search.hotels.model.ListVisibility

class SimilarHotelResultsJob(private val searchId: String, private val similarHotelIds: Set<String> = emptySet(), private val isUseTopFeaturedResults: Boolean = false, private val topFeaturedResultsCount: Int = 0) : BaseHotelSearchJob() {

    override fun handle(applicationContext: Context, currentSearches: Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>?): JobResult<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>> {
        val answeringBuilder = currentSearches!!.first
        val answeringFilter = answeringBuilder!!.filter
        val answeringUsedFilter = answeringBuilder.filterUsedToFindNoOrLowSimilarResults
        // Skips stale work: a missing or different search id, a hidden no-or-low-results list, or
        // a filter changed since these results were found.
        if (answeringBuilder.searchId == null || searchId != answeringBuilder.searchId
                || answeringBuilder.noOrLowResultsStatus == ListVisibility.NOT_VISIBLE
                || answeringFilter == null || answeringUsedFilter == null
                || answeringFilter.isStateChangedFrom(answeringUsedFilter)) {
            return JobResult.builder<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>>().build()
        }
        val builder = HotelSearchDataBuilder.Builder.from(answeringBuilder)
        if (isUseTopFeaturedResults) {
            // Takes at most topFeaturedResultsCount unfiltered results in featured order; no poll
            // response gives an empty id list.
            val mappedIds = answeringBuilder.pollResponse?.getLimitedSortedUnfilteredResults(HotelSort.FEATURED, topFeaturedResultsCount)?.map { it.hotelId }
            builder.withNoOrLowSimilarResultIds(mappedIds ?: emptyList())
        } else {
            // Order follows allResults, not the set: results A, B, C with set {C, A, X} give [A,
            // C].
            val matchingSortedResults = answeringBuilder.allResults.filter { similarHotelIds.contains(it.hotelId) }
            builder.withNoOrLowSimilarResultIds(matchingSortedResults.map { it.hotelId })
        }
        // Only the first slot of the pair is filled; the second is null.
        return JobResult.builder(Pair.create<HotelSearchDataBuilder, HotelSearchDataBuilder>(builder.build(), null)).build()
    }
}
