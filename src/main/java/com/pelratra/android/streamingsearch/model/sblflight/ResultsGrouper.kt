package com.pelratra.android.streamingsearch.model.sblflight

import com.pelratra.android.streamingsearch.model.common.ResultGrouper

/**
 * Groups runs of select-by-leg results that share price, stops and airlines per leg. The legs of
 * a result are indices into the poll response, so the key is read through it.
 */
class ResultsGrouper(onGroupClicked: () -> Unit) : ResultGrouper<SBLFlightSearchResult, SBLFlightPollResponse>(onGroupClicked) {

    override fun createGroup(firstItem: SBLFlightSearchResult, groupSize: Int, onClick: () -> Unit) =
            SBLGroupedSearchResult(firstItem, groupSize, onClick)

    /**
     * Sponsored results are never grouped.
     */
    override fun SBLFlightSearchResult.shouldBeGrouped() = !isSponsored

    override fun createGroupKeyData(
            item: SBLFlightSearchResult,
            mainResponse: SBLFlightPollResponse
    ): GroupKeyData {
        val legs = SBLMergedFlightSearchResult(mainResponse, item).legs
        val stopsPerLeg = legs.map { it.segments.size - 1 }
        val bundledAirlineCodesPerLeg = legs.map { it.airlineNames.joinToString() }

        return GroupKeyData(item.pricePerPerson, stopsPerLeg, bundledAirlineCodesPerLeg)
    }
}
