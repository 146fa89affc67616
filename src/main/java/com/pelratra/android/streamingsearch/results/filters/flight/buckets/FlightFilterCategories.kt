/*
 * Counts, for each option on a flight filter page, which results fall into it. Each result's
 * precomputed bucket indices become maps from bucket index (and, for per-leg filters, leg index)
 * to lists of result indices, and a separate map holds each result's display price.
 * getDynamicFiltersData drives the work as an RxJava Single with three steps: it resets every map
 * and buckets the active results, then adds back results held in the evaluator's exclusion lists,
 * then fills the airport code map and packs everything into a FlightDynamicFilters. Every helper
 * reads and writes the same lateinit map fields, so initMaps must run first, and each call
 * rebuilds the maps from scratch.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.buckets

import com.pelratra.android.appbase.TravelerPriceBreakdown
import com.pelratra.android.core.util.PriceUtils
import com.pelratra.android.preferences.FlightsPriceOption
import com.pelratra.android.search.filters.model.DateRangeFilter
import com.pelratra.android.streamingsearch.model.SearchResult
import com.pelratra.android.streamingsearch.model.flight.FlightExclusionFilter
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import io.reactivex.rxjava3.core.Single

/**
 * This class handles ALL of the bucketing logic for the things on a filter page that we need to get
 * counts for.
 */
class FlightFilterCategories : FlightV8DynamicFilterBucketProcessor {

    /**
     * Chooses which bucket map includeResultsFromExclusions writes an excluded result into.
     * Arrival and departure exclusions are not listed here because they go through
     * includeOutOfRangeResultsForGraph instead.
     */
    enum class FilterCategory {
        AIRLINES,
        AIRPORTS,
        SITES,
        EQUIPMENT,
        CABIN,
        STOPS,
        STOPS_BY_LEG
    }

    /**
     * IntegerListMap fields map a bucket index to the result indices in that bucket.
     * IntegerMapOfMaps fields put a leg index in front of that, so they map leg index to bucket
     * index to result indices.
     */
    private lateinit var airlinesBucketMap: IntegerListMap
    private lateinit var airportBucketMap: IntegerMapOfMaps
    /**
     * Maps a leg index to that leg's airport codes and is filled only in the last step of
     * getDynamicFiltersData.
     */
    private lateinit var airportCodeMap: MutableMap<Int, List<String>>
    private lateinit var arrivalsBucketMap: IntegerMapOfMaps
    private lateinit var cabinsBucketMap: IntegerListMap
    private lateinit var departuresBucketMap: IntegerMapOfMaps
    private lateinit var layoverBucketMap: IntegerMapOfMaps
    private lateinit var legLengthBucketMap: IntegerMapOfMaps
    private lateinit var rangeStopsBucketMap: IntegerListMap
    private lateinit var rangeStopsByLegBucketMap: IntegerMapOfMaps
    private lateinit var priceBucketMap: IntegerListMap
    private lateinit var equipmentBucketMap: IntegerListMap
    private lateinit var sitesBucketMap: IntegerListMap
    /**
     * Maps a result index to its display price, with null where the price is not positive.
     */
    private lateinit var priceMap: MutableMap<Int, Int?>
    private lateinit var flexibleOptionsBucketMap: IntegerListMap

    /**
     * Runs last, after exclusions are merged. Arrivals and departures go through generateFullMap,
     * which pads those maps in place before they are handed to the builder.
     */
    private fun buildDynamicFiltersData(filterData: FlightFilterData?): FlightDynamicFilters {
        return FlightDynamicFilters.Builder()
                .withAirlines(airlinesBucketMap)
                .withAirports(airportBucketMap)
                .withAirportCodeMap(airportCodeMap)
                .withArrivals(generateFullMap(arrivalsBucketMap, filterData?.arrivals))
                .withCabins(cabinsBucketMap)
                .withDepartures(generateFullMap(departuresBucketMap, filterData?.departures))
                .withEquipment(equipmentBucketMap)
                .withRangedStops(rangeStopsBucketMap)
                .withLayover(layoverBucketMap)
                .withLegLength(legLengthBucketMap)
                .withRangedStops(rangeStopsBucketMap)
                .withRangedStopsByLeg(rangeStopsByLegBucketMap)
                .withSites(sitesBucketMap)
                .withPriceMap(priceMap)
                .withPriceBucketMap(priceBucketMap)
                .withFlexibleOptions(flexibleOptionsBucketMap)
                .build()
    }

    /**
     * This method appends Empty (-1) to our Maps for every price bucket of the first filter
     * that has no results in it.
     */
    private fun generateFullMap(bucketMap: IntegerMapOfMaps, filter: List<DateRangeFilter>?): IntegerMapOfMaps {
        for (legBucketMap in bucketMap.values) {
            // The return inside the range expression leaves the map unchanged when there is no
            // filter list, no first filter or no prices. For example, if the first filter has 4
            // prices and a leg holds buckets 0 and 2, buckets 1 and 3 get [-1]. Only legs already
            // in the map are padded.
            for (i in filter?.firstOrNull()?.prices?.indices ?: return bucketMap) {
                if (legBucketMap[i] == null) {
                    legBucketMap[i] = mutableListOf(-1)
                }
            }
        }
        return bucketMap
    }

    private fun getOutOfRangeResultsPerFilterLeg(outOfRangeResults: Map<Int, List<SearchResult>>, filterLegId: Int): List<SearchResult?>? {
        // Returns null when this leg has no exclusion entry at all.
        return outOfRangeResults[filterLegId]?.map { result ->
            val exceptFilterLegId = outOfRangeResults.filter { it.key != filterLegId }.toList()
            // A result also listed under another leg is replaced by null, so only results excluded
            // on this leg alone survive. For example, with leg 0 holding [A, B] and leg 1 holding
            // [B], leg 0 gives [A, null].
            val containsRange = exceptFilterLegId.any { it.second.contains(result) }
            if (containsRange) null else result
        }
    }

    private fun includeOutOfRangeResultsForGraph(filter: List<DateRangeFilter>,
                                                 exclusions: Map<Int, List<SearchResult>>,
                                                 bucketMap: IntegerMapOfMaps,
                                                 priceMap: MutableMap<Int, Int?>,
                                                 isArrival: Boolean) {
        for (i in filter.indices) {
            // Leg i of the filter is matched with the exclusion list keyed i and with position i
            // of each result's arrival or departure buckets.
            getOutOfRangeResultsPerFilterLeg(exclusions, i)?.forEach { outOfRangeResult ->
                val graphValueIndex = if (isArrival) outOfRangeResult?.filterBuckets?.arrivals?.get(i) else outOfRangeResult?.filterBuckets?.departures?.get(i)
                // If the arrival or departure bucket is missing, the departure bucket of the same
                // leg is used instead.
                val outOfRangeDate = graphValueIndex ?: outOfRangeResult?.filterBuckets?.departures?.get(i)
                // Null entries, the ones shared with other legs, are skipped. A surviving result's
                // price is recorded even when no date bucket is found for it.
                if (outOfRangeResult != null) {
                    saveResultInPriceMap(priceMap, outOfRangeResult)
                    if (outOfRangeDate != null)
                        insertResultInLegBuckets(bucketMap, i, outOfRangeDate, outOfRangeResult)
                }
            }
        }
    }

    /**
     * legIndex is read only for AIRPORTS and filterIndex only for AIRLINES and AIRPORTS, so the
     * other categories pass null for both.
     */
    private fun includeResultsFromExclusions(exclusions: List<SearchResult?>,
                                             priceMap: MutableMap<Int, Int?>,
                                             exclusionType: FilterCategory,
                                             legIndex: Int?,
                                             filterIndex: Int?) {
        for (removedResult in exclusions) {
            // The price is recorded before the category check, so a result whose category field is
            // null still gets a price entry.
            saveResultInPriceMap(priceMap, removedResult)

            when (exclusionType) {
                FilterCategory.AIRLINES -> saveAirlinesExclusions(removedResult, filterIndex)
                FilterCategory.AIRPORTS -> saveAirportExclusions(legIndex, removedResult, filterIndex)
                // Equipment, cabin, site and stop exclusions go into every bucket the result
                // lists. Airline and airport exclusions go only into the bucket equal to
                // filterIndex.
                FilterCategory.EQUIPMENT -> removedResult?.filterBuckets?.equipment?.let { saveResultInBucket(it, equipmentBucketMap, removedResult) }
                FilterCategory.CABIN -> removedResult?.filterBuckets?.cabins?.let { saveResultInBucket(it, cabinsBucketMap, removedResult) }
                FilterCategory.SITES -> removedResult?.filterBuckets?.sites?.let { saveResultInBucket(it, sitesBucketMap, removedResult) }
                FilterCategory.STOPS -> removedResult?.filterBuckets?.rangedStops?.let { saveResultInBucket(it, rangeStopsBucketMap, removedResult) }
                FilterCategory.STOPS_BY_LEG -> removedResult?.filterBuckets?.rangedStopsByLeg?.let { saveResultInBucketList(it,
                        rangeStopsByLegBucketMap, removedResult) }
            }
        }
    }

    /**
     * Any results that are part of exclusions are included in the buckets and in the price map.
     *
     * This method pulls results out of a FlightExclusionFilter object and processes them accordingly.
     */
    private fun <T : SearchResult> incorporateExclusions(filterEvaluator: FlightExclusionFilter<T>, filterData: FlightFilterData?, priceMap: MutableMap<Int, Int?>) {
        // Runs before any exclusion list below is read.
        filterEvaluator.removeMutuallyExcludedResults()

        // Arrival and departure exclusions feed only the graph buckets, and only when filterData
        // has entries for them.
        filterData?.arrivals?.let { includeOutOfRangeResultsForGraph(it, filterEvaluator.arrivalExclusions, arrivalsBucketMap, priceMap, true) }
        filterData?.departures?.let { includeOutOfRangeResultsForGraph(it, filterEvaluator.departureExclusions, departuresBucketMap, priceMap, false) }

        with(filterEvaluator) {
            // Each key is an airline bucket index, and its value lists the results excluded under
            // it.
            for (entry in airlinesExclusions.entries) {
                val resultsToBeAdded = entry.value
                includeResultsFromExclusions(resultsToBeAdded, priceMap, FilterCategory.AIRLINES, null, entry.key)
            }

            // The outer key is the leg index and the inner key is the airport bucket index within
            // that leg.
            for (entry in airportsExclusionsByLeg.entries) {
                entry.value.entries.forEach {
                    val resultsToBeAdded = it.value
                    includeResultsFromExclusions(resultsToBeAdded, priceMap, FilterCategory.AIRPORTS, entry.key, it.key)
                }
            }

            with(equipmentExclusions) { includeResultsFromExclusions(this, priceMap, FilterCategory.EQUIPMENT, null, null) }
            with(cabinExclusions) { includeResultsFromExclusions(this, priceMap, FilterCategory.CABIN, null, null) }
            with(sitesExclusions) { includeResultsFromExclusions(this, priceMap, FilterCategory.SITES, null, null) }
            with(rangeStopsExclusions) { includeResultsFromExclusions(this, priceMap, FilterCategory.STOPS, null, null) }
            with(rangeStopsByLegExclusions) { includeResultsFromExclusions(this, priceMap, FilterCategory.STOPS_BY_LEG, null, null) }
        }
    }

    /**
     * Assigns new instances rather than clearing the old ones. Reading any lateinit field before
     * this runs throws UninitializedPropertyAccessException.
     */
    private fun initMaps() {
        airlinesBucketMap = IntegerListMap()
        airportBucketMap = IntegerMapOfMaps()
        arrivalsBucketMap = IntegerMapOfMaps()
        departuresBucketMap = IntegerMapOfMaps()
        rangeStopsBucketMap = IntegerListMap()
        rangeStopsByLegBucketMap = IntegerMapOfMaps()
        priceBucketMap = IntegerListMap()
        cabinsBucketMap = IntegerListMap()
        layoverBucketMap = IntegerMapOfMaps()
        legLengthBucketMap = IntegerMapOfMaps()
        equipmentBucketMap = IntegerListMap()
        sitesBucketMap = IntegerListMap()
        priceMap = HashMap()
        airportCodeMap = HashMap()
        flexibleOptionsBucketMap = IntegerListMap()
    }

    private fun insertResultInBucket(bucketMap: IntegerListMap, bucketIndex: Int?, result: SearchResult) {
        // A null bucket index, such as a result without a price bucket, is skipped. Otherwise the
        // result index is appended, and the list is created on first use.
        bucketIndex?.let {
            val results = bucketMap[bucketIndex]
            if (results != null) results.add(result.index)
            else bucketMap[bucketIndex] = mutableListOf(result.index)
        }
    }

    private fun insertResultInLegBuckets(bucketMap: IntegerMapOfMaps, legIndex: Int, bucketIndex: Int, result: SearchResult?) {
        // A result without an index has no place in any bucket.
        val resultIndex = result?.index ?: return
        with(bucketMap) {
            val results = this[legIndex]?.get(bucketIndex)
            // List plus builds a new list that replaces the stored one. The other branches create
            // the bucket or the whole leg map. For example, an empty map given leg 1 and bucket 3
            // becomes {1: {3: [index]}}.
            if (results != null) this[legIndex]?.put(bucketIndex, results + resultIndex)
            else if (this[legIndex] != null) this[legIndex]?.put(bucketIndex, mutableListOf(resultIndex))
            else this[legIndex] = mutableMapOf(bucketIndex to mutableListOf(resultIndex))
        }
    }

    private fun saveAirlinesExclusions(result: SearchResult?, filterIndex: Int?) {
        // For example, a result with airlines [3, 5] passed with filterIndex 5 lands only in
        // bucket 5.
        result?.filterBuckets?.airlines?.forEach { airline ->
            if (filterIndex == airline) insertResultInBucket(airlinesBucketMap, airline, result)
        }
    }


    private fun saveAirportExclusions(legIndex: Int?, result: SearchResult?, filterIndex: Int?) {
        legIndex?.let {
            // Only this leg's airports are checked, and the result goes only into the bucket equal
            // to filterIndex.
            result?.filterBuckets?.airports?.get(it)?.forEach { airport ->
                if (filterIndex == airport) insertResultInLegBuckets(airportBucketMap, legIndex, airport, result)
            }
        }
    }

    private fun saveFlexibleOptionBucket(isIncluded: Boolean?, bucketIndex: Int, result: SearchResult) {
        // Null and false are both skipped, so a bucket counts only results whose flag is true.
        if (isIncluded == true) {
            with(flexibleOptionsBucketMap) {
                val index = this[bucketIndex]
                if (index == null) this[bucketIndex] = mutableListOf(result.index)
                else index.add(result.index)
            }
        }
    }

    private fun saveResultInBucket(filter: List<Int>, bucketMap: IntegerListMap, result: SearchResult) {
        filter.forEach { insertResultInBucket(bucketMap, it, result) }
    }

    private fun saveResultInBucketList(filtersList: List<List<Int>>, bucketMap: IntegerMapOfMaps, result: SearchResult) {
        // A list position is the leg index, and each leg may hold several buckets. For example,
        // [[1, 2], [0]] puts the result in buckets 1 and 2 of leg 0 and bucket 0 of leg 1.
        filtersList.forEachIndexed { index, bucketIndices ->
            bucketIndices.forEach {
                insertResultInLegBuckets(bucketMap, index, it, result)
            }
        }
    }

    private fun saveResultInLegBuckets(filtersList: List<Int>, bucketMap: IntegerMapOfMaps, result: SearchResult) {
        // Each leg has one bucket, and its list position is the leg index. For example, [4, 7]
        // gives bucket 4 on leg 0 and bucket 7 on leg 1.
        filtersList.forEachIndexed { index, bucketIndex ->
            insertResultInLegBuckets(bucketMap, index, bucketIndex, result)
        }
    }

    private fun saveResultInPriceMap(priceMap: MutableMap<Int, Int?>, result: SearchResult?) {
        // Only results that have an index and implement TravelerPriceBreakdown get an entry. The
        // price comes from the currently selected flights price option.
        if (result?.index != null && result is TravelerPriceBreakdown) {
            val price = PriceUtils.getSearchDisplayPrice(FlightsPriceOption.getFlightsPriceOption().getPrice(result))
            // A zero or negative price is stored as null. A later save for the same index
            // overwrites the earlier one, so exclusion passes can replace an active result's
            // entry.
            priceMap[result.index] = if (price > 0) price else null
        }
    }

    /**
     * Nothing runs until the Single is subscribed. The three map steps then run in order, and the
     * first two pass only Unit downstream, so only their side effects on the fields matter.
     */
    override fun <T : SearchResult> getDynamicFiltersData(filterData: FlightFilterData?, activeResults: List<T>, filterEvaluator: FlightExclusionFilter<T>): Single<FlightDynamicFilters> {
        return Single.just(activeResults).map { list ->
            initMaps()
            for (result in list) {
                with(result.filterBuckets) {
                    saveResultInBucket(this.airlines, airlinesBucketMap, result)
                    saveResultInBucketList(this.airports, airportBucketMap, result)
                    saveResultInLegBuckets(this.arrivals, arrivalsBucketMap, result)
                    saveResultInLegBuckets(this.departures, departuresBucketMap, result)
                    saveResultInBucket(this.rangedStops, rangeStopsBucketMap, result)
                    saveResultInBucketList(this.rangedStopsByLeg, rangeStopsByLegBucketMap, result)
                    insertResultInBucket(priceBucketMap, this.price, result)
                    saveResultInBucket(this.cabins, cabinsBucketMap, result)
                    saveResultInBucketList(this.layover, layoverBucketMap, result)
                    saveResultInLegBuckets(this.legLength, legLengthBucketMap, result)
                    saveResultInBucket(this.equipment, equipmentBucketMap, result)
                    saveResultInBucket(this.sites, sitesBucketMap, result)
                    saveResultInPriceMap(priceMap, result)
                    // Flexible option buckets are fixed here: 0 counts flexOption, 1 counts
                    // flexChanges and 2 counts flexRefund.
                    saveFlexibleOptionBucket(this.flexOption, 0, result)
                    saveFlexibleOptionBucket(this.flexChanges, 1, result)
                    saveFlexibleOptionBucket(this.flexRefund, 2, result)
                }
            }
        }.map { incorporateExclusions(filterEvaluator, filterData, priceMap) }
                .map {
                    // Each leg's airport entries become a list of codes, with null values replaced
                    // by empty strings so that list positions match the filter's entries.
                    filterData?.airports?.forEachIndexed { index, airportsByLeg ->
                        airportCodeMap[index] = airportsByLeg.map {
                            it.value ?: ""
                        }
                    }
                    // Runs after both earlier steps, so the built object sees the active results
                    // and the merged exclusions together.
                    buildDynamicFiltersData(filterData)
                }
        }
}
