/*
 * Supplies the flight-specific parts of ResultGrouper: which merged results may be grouped, how a
 * group object is built, and the GroupKeyData made for each result. Sponsored results are never
 * grouped. Every other result is keyed by its cheapest unfiltered price, its layover count per leg
 * and its airline names per leg. The mainResponse argument is not read here.
 */
package com.pelratra.android.streamingsearch.model.flight

import com.pelratra.android.streamingsearch.model.common.ResultGrouper

class MergedFlightGrouper(onGroupClicked: () -> Unit) : ResultGrouper<MergedFlightSearchResult, Any>(onGroupClicked) {

    override fun createGroup(firstItem: MergedFlightSearchResult, groupSize: Int, onClick: () -> Unit) =
            MergedFlightGroupedSearchResult(firstItem, groupSize, onClick)

    override fun MergedFlightSearchResult.shouldBeGrouped() = !isSponsored

    private fun createBundledAirlineCodesPerLeg(item: MergedFlightSearchResult): List<String> {
        // Each leg becomes one string, with its airline names joined by joinToString's default ",
        // " separator; for example, names ["A", "B"] give "A, B".
        return item.legs.map { it.airlineNames.joinToString() }
    }

    private fun MergedFlightSearchResult.getStopsPerLeg(): List<Int> {
        return legs.map { it.layoverCount }
    }

    override fun createGroupKeyData(
            item: MergedFlightSearchResult,
            mainResponse: Any
    ): GroupKeyData {
        val price = item.cheapestUnfilteredPrice
        val stopsPerLeg = item.getStopsPerLeg()
        val bundledAirlineCodesPerLeg = createBundledAirlineCodesPerLeg(item).toList() // Make a copy

        return GroupKeyData(price, stopsPerLeg, bundledAirlineCodesPerLeg)
    }
}
