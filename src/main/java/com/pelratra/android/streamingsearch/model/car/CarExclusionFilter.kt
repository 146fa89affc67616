/*
 * Decides whether a car search result passes the current filter selection and, for each filter
 * that rejects it, records the result in that filter's exclusion list and its index in a shared
 * tally. The public shows entry point hands off to a private overload that first applies the base
 * class common filters, then runs all ten car-specific checks without stopping at the first
 * failure. Once results have been checked, removeMutuallyExcludedResults uses the tally to strip
 * from every list any result rejected by more than one filter, leaving only results that a single
 * filter alone excluded.
 */
package com.pelratra.android.streamingsearch.model.car

import com.pelratra.android.search.filters.model.FilterStrategy
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.search.filters.model.StreamingFilterData

/**
 * A CarSearchResult shows when it is contained within ALL of the filters for the given FilterStrategy.
 * Every filter that rejects a CarSearchResult records it in that filter's exclusion list, so the results
 * excluded AS A DIRECT RESULT of a single filter's selection can be counted.
 * Results excluded by more than one filter are dropped from these lists by removeMutuallyExcludedResults.
 */
class CarExclusionFilter : CarResultSorter() {
    /**
     * Each list receives a result every time its filter rejects it in shows; the lists only grow
     * here, and removeMutuallyExcludedResults is the only code shown that removes from them.
     */
    var priceExclusions: MutableList<CarSearchResult> = mutableListOf()
    var carClassExclusions: MutableList<CarSearchResult> = mutableListOf()
    var ecoFriendlyExclusions: MutableList<CarSearchResult> = mutableListOf()
    var agencyExclusions: MutableList<CarSearchResult> = mutableListOf()
    var pickupAirportExclusions: MutableList<CarSearchResult> = mutableListOf()
    var pickupNonAirportExclusions: MutableList<CarSearchResult> = mutableListOf()
    var dropOffAirportExclusions: MutableList<CarSearchResult> = mutableListOf()
    var dropOffNonAirportExclusions: MutableList<CarSearchResult> = mutableListOf()
    var policiesExclusions: MutableList<CarSearchResult> = mutableListOf()
    var sitesExclusions: MutableList<CarSearchResult> = mutableListOf()

    /**
     * When counting filtered results, mutual exclusions should not be applied. Find them and remove
     * them.
     */
    private val exclusionIndexes: MutableList<Int?> = mutableListOf()

    /**
     * True when the set holds any index other than null.
     */
    private fun containsMutualExclusions(mutuallyExcludedResults: Set<Int?>): Boolean {
        // Null keys are ignored here, so a set whose only shared key is null leaves the lists
        // untouched.
        return mutuallyExcludedResults.any { item: Int? -> item != null }
    }

    /**
     * Removes in place every result whose index is in the shared set; when a non-null key is
     * present and null is also shared, results with a null index are removed too.
     */
    private fun filterMutuallyExcludedResults(list: MutableList<CarSearchResult>, mutuallyExcludedResults: Set<Int?>) {
        if (containsMutualExclusions(mutuallyExcludedResults)) {
            list.removeAll {
                mutuallyExcludedResults.contains(it.index)
            }
        }
    }


    // Count the exclusionIndexes to determine which values (as "ints" which map to the individual car results,
    // remember?)  are shared by multiple filterTypes.
    // We need to remove exclusions where their counts are > 1 (they're shared by multiple filter types)
    fun removeMutuallyExcludedResults() {
        // Example: price and agency both reject index 7 while only price rejects index 3, giving
        // [7, 3, 7]; counts {7=2, 3=1} keep only 7, so 7 leaves both lists and 3 stays in
        // priceExclusions.
        val sharedValues: Map<Int?, Int> = exclusionIndexes.groupingBy { it }
            .eachCount().filter { it.value > 1 }
        val mutuallyExcludedResults = sharedValues.keys

        // Call this only after all shows calls for the batch, since the counts reflect only the
        // rejections recorded so far.
        filterMutuallyExcludedResults(priceExclusions, mutuallyExcludedResults)
        filterMutuallyExcludedResults(carClassExclusions, mutuallyExcludedResults)
        filterMutuallyExcludedResults(ecoFriendlyExclusions, mutuallyExcludedResults)
        filterMutuallyExcludedResults(agencyExclusions, mutuallyExcludedResults)
        filterMutuallyExcludedResults(pickupAirportExclusions, mutuallyExcludedResults)
        filterMutuallyExcludedResults(pickupNonAirportExclusions, mutuallyExcludedResults)
        filterMutuallyExcludedResults(dropOffAirportExclusions, mutuallyExcludedResults)
        filterMutuallyExcludedResults(dropOffNonAirportExclusions, mutuallyExcludedResults)
        filterMutuallyExcludedResults(policiesExclusions, mutuallyExcludedResults)
        filterMutuallyExcludedResults(sitesExclusions, mutuallyExcludedResults)
    }

    public override fun shows(filterData: StreamingFilterData?, result: CarSearchResult?): Boolean {

        // A non-car filter type or a null result returns false without recording anything;
        // otherwise the smart-cast arguments select the private overload, which uses the CURRENT
        // strategy.
        return (filterData is CarFilterData && (result != null) && shows(filterData, result))
    }

    /**
     * The same strategy is passed to the common filters and to every car-specific check below.
     */
    private fun shows(filterData: CarFilterData, result: CarSearchResult, strategy: FilterStrategy = FilterStrategy.CURRENT): Boolean {

        val settings: CarFilterDataSettings? = filterData.settings
        // start from the filters handled by the base class
        var shows = super.showsCommonFilters(filterData, result, strategy, true)
        // Every check runs even after one fails, so each rejecting filter records the result;
        // stopping early would hide later filters and make mutual exclusions look like single
        // ones.
        val showsPriceStrategy = showsPrice(filterData, result, strategy)
        if (!showsPriceStrategy) {
            priceExclusions.add(result)
            // Keep the list add and the index add paired in each branch; the tally relies on
            // exactly one index per recorded rejection.
            exclusionIndexes.add(result.index)
            shows = false
        }
        val showsShowsCarClass = showsCarClass(filterData, result, settings, strategy)
        if (!showsShowsCarClass) {
            carClassExclusions.add(result)
            exclusionIndexes.add(result.index)
            shows = false
        }
        val showsEcoFriendly = showsEcoFriendly(filterData, result, settings, strategy)
        if (!showsEcoFriendly) {
            ecoFriendlyExclusions.add(result)
            exclusionIndexes.add(result.index)
            shows = false
        }
        val showsAgency = showsAgency(filterData, result, settings, strategy)
        if (!showsAgency) {
            agencyExclusions.add(result)
            exclusionIndexes.add(result.index)
            shows = false
        }
        val showsPickupAirport = showsPickUpAirport(filterData, result, settings, strategy)
        if (!showsPickupAirport) {
            pickupAirportExclusions.add(result)
            exclusionIndexes.add(result.index)
            shows = false
        }
        val showsPickupNonAirport = showsPickUpNonAirport(filterData, result, settings, strategy)
        if (!showsPickupNonAirport) {
            pickupNonAirportExclusions.add(result)
            exclusionIndexes.add(result.index)
            shows = false
        }
        val showsDropOffAirport = showsDropOffAirport(filterData, result, settings, strategy)
        if (!showsDropOffAirport) {
            dropOffAirportExclusions.add(result)
            exclusionIndexes.add(result.index)
            shows = false
        }
        val showsDropOffNonAirport = showsDropOffNonAirport(filterData, result, settings, strategy)
        if (!showsDropOffNonAirport) {
            dropOffNonAirportExclusions.add(result)
            exclusionIndexes.add(result.index)
            shows = false
        }
        val showsPolicies = showsPolicies(filterData, result, settings, strategy)
        if (!showsPolicies) {
            policiesExclusions.add(result)
            exclusionIndexes.add(result.index)
            shows = false
        }
        // Booking sites is the last check, so after it shows is false if any check, common or
        // car-specific, rejected the result.
        val showsBookingSites = showsBookingSites(filterData, result, settings, strategy)
        if (!showsBookingSites) {
            sitesExclusions.add(result)
            exclusionIndexes.add(result.index)
            shows = false
        } else {
            shows = shows and true
        }
        return shows
    }

    private fun showsAgency(filterData: CarFilterData, result: CarSearchResult, settings: CarFilterDataSettings?, strategy: FilterStrategy): Boolean {
        // A null settings object or a missing agency entry passes a null type into
        // OptionFilter.shows; the other option checks below follow the same pattern with their own
        // bucket and setting.
        return OptionFilter.shows(filterData.agency, result.filterBuckets.agency, settings?.agency?.type, strategy)
    }

    private fun showsBookingSites(filterData: CarFilterData, result: CarSearchResult, settings: CarFilterDataSettings?, strategy: FilterStrategy): Boolean {
        return OptionFilter.shows(filterData.sites, result.filterBuckets.sites, settings?.sites?.type, strategy)
    }

    private fun showsCarClass(filterData: CarFilterData, result: CarSearchResult, settings: CarFilterDataSettings?, strategy: FilterStrategy): Boolean {
        return OptionFilter.shows(filterData.carClass, result.filterBuckets.carClass, settings?.carClass?.type, strategy)
    }

    private fun showsDropOffAirport(filterData: CarFilterData, result: CarSearchResult, settings: CarFilterDataSettings?, strategy: FilterStrategy): Boolean {
        return OptionFilter.shows(filterData.dropOffAirport, result.filterBuckets.dropOffAirport, settings?.dropOffAirport?.type, strategy)
    }

    private fun showsDropOffNonAirport(filterData: CarFilterData, result: CarSearchResult, settings: CarFilterDataSettings?, strategy: FilterStrategy): Boolean {
        return OptionFilter.shows(filterData.dropOffNonAirport, result.filterBuckets.dropOffNonAirport, settings?.dropOffNonAirport?.type, strategy)
    }

    private fun showsEcoFriendly(filterData: CarFilterData, result: CarSearchResult, settings: CarFilterDataSettings?, strategy: FilterStrategy): Boolean {
        return OptionFilter.shows(filterData.ecoFriendly, result.filterBuckets.ecoFriendly, settings?.ecoFriendly?.type, strategy)
    }

    private fun showsPickUpAirport(filterData: CarFilterData, result: CarSearchResult, settings: CarFilterDataSettings?, strategy: FilterStrategy): Boolean {
        return OptionFilter.shows(filterData.pickUpAirport, result.filterBuckets.pickUpAirport, settings?.pickUpAirport?.type, strategy)
    }

    private fun showsPickUpNonAirport(filterData: CarFilterData, result: CarSearchResult, settings: CarFilterDataSettings?, strategy: FilterStrategy): Boolean {
        return OptionFilter.shows(filterData.pickUpNonAirport, result.filterBuckets.pickUpNonAirport, settings?.pickUpNonAirport?.type, strategy)
    }

    private fun showsPolicies(filterData: CarFilterData, result: CarSearchResult, settings: CarFilterDataSettings?, strategy: FilterStrategy): Boolean {
        return OptionFilter.shows(filterData.policies, result.filterBuckets.policies, settings?.policies?.type, strategy)
    }

    private fun showsPrice(filterData: CarFilterData, result: CarSearchResult, strategy: FilterStrategy): Boolean {
        // Price is the only range-based check and takes no settings type, unlike the option
        // checks.
        return RangeFilter.shows(filterData.prices, result.filterBuckets.price, strategy)
    }
}
