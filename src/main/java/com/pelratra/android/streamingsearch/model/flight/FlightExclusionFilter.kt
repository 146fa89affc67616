/*
 * Evaluates flight filters against search results and, besides answering visible or hidden,
 * records which filter hid each result. Departure and arrival ranges are recorded per leg,
 * airlines per code, airports per leg and code, and equipment, cabin, sites and stops in plain
 * lists. Each recorded hit also appends the result's index to one shared list. After a batch of
 * shows calls, removeMutuallyExcludedResults uses that list to drop, from every collection, any
 * result hidden by more than one hit. The collections are public vars that grow across calls, and
 * this class never clears them.
 */
package com.pelratra.android.streamingsearch.model.flight

import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.search.filters.model.FilterStrategy
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.search.filters.model.StreamingFilterData
import com.pelratra.android.streamingsearch.model.SearchResult

class FlightExclusionFilter<T : SearchResult> : FlightFilterEvaluator<T>() {

    /**
     * Keyed by leg index; each list holds the results whose arrival on that leg fell outside that
     * leg's range filter.
     */
    var arrivalExclusions = ExclusionIndexMap()
    /**
     * Keyed by leg index, like arrivalExclusions, but for departure ranges.
     */
    var departureExclusions = ExclusionIndexMap()
    /**
     * Keyed by airline code, with one entry for each unselected airline a result flies, so one
     * result can sit under several codes.
     */
    var airlinesExclusions = ExclusionIndexMap()
    /**
     * Results that failed the equipment option filter; equipment, cabin and sites each add a
     * failing result once per failed check.
     */
    var equipmentExclusions = mutableListOf<SearchResult>()
    var cabinExclusions = mutableListOf<SearchResult>()
    var sitesExclusions = mutableListOf<SearchResult>()
    /**
     * Outer key is the leg index; the inner map is keyed by each airport code that the leg's
     * airport filter rejected.
     */
    var airportsExclusionsByLeg = mutableMapOf<Int, ExclusionIndexMap>()
    /**
     * A given stops failure lands in this list or the by-leg list, chosen by
     * isLastStopsSelectionByLeg at the time of that call.
     */
    var rangeStopsExclusions = mutableListOf<SearchResult>()
    var rangeStopsByLegExclusions = mutableListOf<SearchResult>()
    /**
     * One entry per recorded hit, so an index's count equals its number of hits. A result failing
     * departures on two legs counts twice.
     */
    private val exclusionIndexes = ArrayList<Int>()

    /**
     * True when the set holds at least one non-null index, so an empty set skips the removal.
     */
    private fun containsMutualExclusions(mutuallyExcludedResults: Set<Int?>): Boolean =
        mutuallyExcludedResults.any { it != null }

    /**
     * Removes every result whose index is in the set; keeps the rest in order.
     */
    private fun MutableList<SearchResult>.filterMutuallyExcludedResults(mutuallyExcludedResults: Set<Int>) {
        if (containsMutualExclusions(mutuallyExcludedResults)) {
            removeAll { mutuallyExcludedResults.contains(it.index) }
        }
    }

    /**
     * Applies the same removal to each list in the map; keys whose lists become empty stay in the
     * map.
     */
    private fun MutableMap<Int, MutableList<SearchResult>>.filterMutuallyExcludedResults(mutuallyExcludedResults: Set<Int>) {
        if (containsMutualExclusions(mutuallyExcludedResults)) {
            forEach { (_, list) ->
                list.removeAll { mutuallyExcludedResults.contains(it.index) }
            }
        }
    }

    /**
     * Example: exclusionIndexes [3, 5, 3, 8] counts as {3: 2, 5: 1, 8: 1}, giving the set {3}.
     * Result 3 leaves every collection, while results 5 and 8 stay. Call this after the shows
     * calls; the index list is not cleared, so later calls see the counts of every hit so far.
     */
    fun removeMutuallyExcludedResults() {
        exclusionIndexes.groupingBy { it }
            .eachCount()
            .filter { it.value > 1 }
            .keys
            .apply {
                arrivalExclusions.filterMutuallyExcludedResults(this)
                departureExclusions.filterMutuallyExcludedResults(this)
                airlinesExclusions.filterMutuallyExcludedResults(this)
                equipmentExclusions.filterMutuallyExcludedResults(this)
                cabinExclusions.filterMutuallyExcludedResults(this)
                sitesExclusions.filterMutuallyExcludedResults(this)
                // Each leg has its own airport-code map, so the removal runs once per leg.
                airportsExclusionsByLeg.forEach { (_, exclusions) ->
                    exclusions.filterMutuallyExcludedResults(this)
                }
                rangeStopsExclusions.filterMutuallyExcludedResults(this)
                rangeStopsByLegExclusions.filterMutuallyExcludedResults(this)
            }
    }

    /**
     * Non-flight filter data or a null result hides the result and records nothing. With both
     * smart-cast, the call resolves to the private overload, whose parameter types are more
     * specific, using the CURRENT strategy.
     */
    override fun shows(filterData: StreamingFilterData?, result: T?): Boolean {
        return if (filterData is FlightFilterData && result != null) {
            shows(filterData, result)
        } else {
            false
        }
    }

    private fun shows(filterData: FlightFilterData, result: T, filterStrategy: FilterStrategy = FilterStrategy.CURRENT): Boolean {
        var showResult = true

        // If anything throws, the exception is reported and showResult, still true at that point,
        // is returned, so the result stays visible. Hits recorded before the throw stay recorded.
        try {
            val settings = filterData.settings
            // When the base evaluator's check fails, the method returns false without recording
            // anything, so the exclusion collections only hold results that passed it.
            var visible = super.shows(filterData, result, filterStrategy, true)
            if (visible) {
                result.filterBuckets
                    .departures
                    .forEachIndexed { index, departuresByLeg ->
                        val departuresFilter = filterData.departures[index]
                        val shows = RangeFilter.shows(departuresFilter, departuresByLeg, filterStrategy)
                        if (!shows) {
                            // Visibility turns false, but the loop goes on, so every failing leg
                            // is recorded and counted.
                            departureExclusions.insertInMap(result, index)
                            exclusionIndexes.add(result.index)
                            visible = false
                        }
                    }

                result.filterBuckets
                    .arrivals
                    .forEachIndexed { index, arrivalsByLeg ->
                        val arrivalsFilter = filterData.arrivals[index]
                        val shows = RangeFilter.shows(arrivalsFilter, arrivalsByLeg, filterStrategy)
                        if (!shows) {
                            arrivalExclusions.insertInMap(result, index)
                            exclusionIndexes.add(result.index)
                            visible = false
                        }
                    }

                // The value-set checks run even after a range failure, so every failing dimension
                // is recorded and adds to the count.
                return verifyValueSetExclusions(visible, filterData, result, settings, filterStrategy)
            } else {
                showResult = false
            }
        } catch (e: Exception) {
            CrashReporter.crashlytics(e)
        }

        return showResult
    }

    /**
     * Each of the six checks runs regardless of earlier failures, and each failure appends the
     * index once. Example: result 7 failing airlines and cabin adds 7 twice, so
     * removeMutuallyExcludedResults later drops it from both collections.
     */
    private fun verifyValueSetExclusions(visible: Boolean, filterData: FlightFilterData, result: T,
                                         settings: FlightFilterDataSettings, filterStrategy: FilterStrategy): Boolean {

        var showResult = visible
        if (!showsAirlines(filterData, result, settings, filterStrategy)) {
            saveAirlinesExclusion(result, filterData, filterStrategy)
            exclusionIndexes.add(result.index)
            showResult = false
        }

        if (!showsEquipment(filterData, result, settings, filterStrategy)) {
            equipmentExclusions.add(result)
            exclusionIndexes.add(result.index)
            showResult = false
        }

        if (!showsCabin(filterData, result, settings, filterStrategy)) {
            cabinExclusions.add(result)
            exclusionIndexes.add(result.index)
            showResult = false
        }

        if (!showsSites(filterData, result, settings, filterStrategy)) {
            sitesExclusions.add(result)
            exclusionIndexes.add(result.index)
            showResult = false
        }

        if (!showsAirports(filterData, result, settings, filterStrategy)) {
            saveAirportExclusion(result, filterData, settings, filterStrategy)
            exclusionIndexes.add(result.index)
            showResult = false
        }

        if (!showsStops(filterData, result, settings, filterStrategy)) {
            // This tests the same flag that showsStops used, so the list matches the check that
            // actually failed.
            if (filterData.isLastStopsSelectionByLeg) {
                rangeStopsByLegExclusions.add(result)
            } else {
                rangeStopsExclusions.add(result)
            }
            exclusionIndexes.add(result.index)
            showResult = false
        }

        return showResult
    }

    private fun showsStops(filterData: FlightFilterData, result: T, settings: FlightFilterDataSettings?, filterStrategy: FilterStrategy): Boolean {
        return if (filterData.isLastStopsSelectionByLeg) {
            showsRangeStopsByLeg(filterData, result, settings, filterStrategy)
        } else {
            showsRangeStops(filterData, result, settings, filterStrategy)
        }
    }

    private fun showsSites(filterData: FlightFilterData, result: T, settings: FlightFilterDataSettings?, filterStrategy: FilterStrategy): Boolean {
        return OptionFilter.shows(filterData.sites,
            result.filterBuckets.sites,
            settings?.sites?.type,
            filterStrategy)
    }

    /**
     * Per-leg variant: the filter's and the result's stop options are compared leg by leg.
     */
    private fun showsRangeStopsByLeg(filterData: FlightFilterData, result: T, settings: FlightFilterDataSettings?, filterStrategy: FilterStrategy): Boolean {
        return OptionFilter.showsByLeg(filterData.rangedStopsByLeg,
            result.filterBuckets.rangedStopsByLeg,
            settings?.rangedStopsByLeg?.type,
            filterStrategy)
    }

    private fun showsRangeStops(filterData: FlightFilterData, result: T, settings: FlightFilterDataSettings?, filterStrategy: FilterStrategy): Boolean {
        return OptionFilter.shows(filterData.rangedStops, result.filterBuckets.rangedStops, settings?.rangedStops?.type, filterStrategy)
    }

    /**
     * Compares each leg's airport options with that leg's airport filter.
     */
    private fun showsAirports(filterData: FlightFilterData, result: T, settings: FlightFilterDataSettings?, filterStrategy: FilterStrategy): Boolean {
        return OptionFilter.showsByLeg(filterData.airports,
            result.filterBuckets.airports,
            settings?.airports?.type,
            filterStrategy)
    }

    private fun showsCabin(filterData: FlightFilterData, result: T, settings: FlightFilterDataSettings?, filterStrategy: FilterStrategy): Boolean {
        return OptionFilter.shows(filterData.cabins, result.filterBuckets.cabins, settings?.cabins?.type, filterStrategy)
    }

    private fun showsEquipment(filterData: FlightFilterData, result: T, settings: FlightFilterDataSettings?, filterStrategy: FilterStrategy): Boolean {
        return OptionFilter.shows(filterData.equipment,
            result.filterBuckets.equipment,
            settings?.equipment?.type,
            filterStrategy)
    }

    private fun showsAirlines(filterData: FlightFilterData, result: T, settings: FlightFilterDataSettings?, filterStrategy: FilterStrategy): Boolean {
        return OptionFilter.shows(filterData.airlines, result.filterBuckets.airlines, settings?.airlines?.type, filterStrategy)
    }

    /**
     * Re-checks every airport code of every leg on its own against that leg's filter, so only the
     * rejected codes are recorded. Here settings must be non-null.
     */
    private fun saveAirportExclusion(result: T, filterData: FlightFilterData, settings: FlightFilterDataSettings, filterStrategy: FilterStrategy) {
        result.filterBuckets.airports.forEachIndexed { index, opt ->
            opt.forEach { airportCode ->
                if (!OptionFilter.shows(filterData.airports[index], listOf(airportCode), settings.airports?.type, filterStrategy)) {
                    // A fresh map holding just this result under the code; it is used only to seed
                    // the leg's map the first time that leg appears.
                    val resultsByFilter = LinkedHashMap<Int, MutableList<SearchResult>>()
                    resultsByFilter.insertInMap(result, airportCode)
                    airportsExclusionsByLeg.insertInLegMap(resultsByFilter, index, result, airportCode)
                }
            }
        }
    }

    private fun saveAirlinesExclusion(result: T, filterData: FlightFilterData, filterStrategy: FilterStrategy) {
        result.filterBuckets.airlines.forEach { airlineCode ->
            if (!filterStrategy.isSelected(filterData.airlines[airlineCode])) {
                airlinesExclusions.insertInMap(result, airlineCode)
            }
        }
    }

    /**
     * Creates the list on a key's first insert and appends after that; inserting the same result
     * twice under one key stores it twice.
     */
    private fun MutableMap<Int, MutableList<SearchResult>>.insertInMap(result: T, index: Int) {
        if (this[index] == null) {
            this[index] = mutableListOf(result)
        } else {
            this[index]?.add(result)
        }
    }

    /**
     * For a new leg, the leg map is seeded from resultsByFilter. For an existing leg, the result
     * is added under the filter code directly, and resultsByFilter is ignored.
     */
    private fun MutableMap<Int, ExclusionIndexMap>.insertInLegMap(resultsByFilter: Map<Int, MutableList<SearchResult>>, legIndex: Int, result: T,
                                                                  filter: Int) {
        if (this[legIndex] == null) {
            val legMap = ExclusionIndexMap()
            legMap.putAll(resultsByFilter)
            this[legIndex] = legMap
        } else {
            this[legIndex]?.insertInMap(result, filter)
        }
    }

    /**
     * What the keys mean depends on the owning field: leg index, airline code, or airport code
     * within a leg.
     */
    class ExclusionIndexMap : HashMap<Int, MutableList<SearchResult>>()
}
