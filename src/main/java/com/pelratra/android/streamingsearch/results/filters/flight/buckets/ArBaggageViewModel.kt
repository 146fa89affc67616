/*
 * Works out, for one flight search response, which result indices each dynamic filter option still
 * matches. getDynamicFiltersData walks the response's filter map and sends value-set entries to
 * the value-set bucket processor and range entries to the range cache. Each entry narrows a
 * running value-set bucket or a running range bucket. Both processors then run their
 * mutual-exclusion cleanup in parallel, the two buckets are intersected, and indices the quality
 * filter hides are dropped. The result is mapped onto every filter category. Both processors are
 * reset at the start of each run, and their exclusion and out-of-range data is read back while the
 * final model is built, so the steps must keep this order.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.buckets

import com.pelratra.android.filter.item.CompositeFilter
import com.pelratra.android.filter.item.CompositeFilterBase
import com.pelratra.android.filter.item.Filter2
import com.pelratra.android.filter.item.RangeCompositeFilterItem
import com.pelratra.android.filter.item.RangeFilter2
import com.pelratra.android.filter.item.GroupFilter
import com.pelratra.android.filter.item.ValueSetFilter
import com.pelratra.android.filters.flexdate.SearchResponse
import com.pelratra.android.flights.generic.FilterType
import com.pelratra.android.flights.generic.GenericFlightResult
import com.pelratra.android.flights.generic.SearchStatus
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.rx.SchedulersProvider
import org.koin.core.component.KoinComponent
import kotlin.LazyThreadSafetyMode

class FlightDynamicFiltersDataSource : DynamicFiltersDataSource, KoinComponent {

    /**
     * Resolved from Koin on first access; NONE mode puts no lock around that first resolution.
     */
    private val valueSetFilterBucketProcessor: ValueSetFilterBuckets by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<ValueSetFilterBuckets>()
    }

    private val rangeFilterBucketProcessor: FlightRangeFilterCache by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<FlightRangeFilterCache>()
    }

    private val schedulersProvider: SchedulersProvider by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<SchedulersProvider>()
    }

    /**
     * One range item is enough to route the whole composite as a range filter, and
     * getCompositeFilterBucket then casts every item to RangeCompositeFilterItem.
     */
    private fun containsRangeItems(filterEntry: CompositeFilter<*>) = filterEntry.items.any { it is RangeCompositeFilterItem }


    /*
* Builds the bucket of a composite range or valueSet filter, item by item, each item narrowing the previous result.
* */
    private fun getCompositeFilterBucket(compositeFilter: CompositeFilter<*>, filterType: FilterType, searchStatus: SearchStatus?, finalBucket: List<Int>?, isRangeFilter: Boolean, filterMap: Map<FilterType, CompositeFilterBase>?): List<Int>? {
        // Starts from the caller's running bucket, so each item narrows what earlier filters
        // already left.
        var mergedBucket = finalBucket

        compositeFilter.items.forEachIndexed { index, item ->
            if (isRangeFilter) {
                item as RangeCompositeFilterItem
                // The item index is passed so the cache can tell apart the items of the same
                // filter type.
                mergedBucket = rangeFilterBucketProcessor.getRangeFilterBucket(item.toRangeFilter(), filterType, index, searchStatus, mergedBucket)
            } else {
                item as GroupFilter
                // Each item gets its own key, for index 1 the filter type's string form followed
                // by 1. The running bucket goes in as a fresh mutable copy.
                mergedBucket = valueSetFilterBucketProcessor.getValueSetFilterBucket(item.toValueSetFilter(), filterKey = getMapKey(filterType, index), searchStatus = searchStatus, finalBucket = mergedBucket?.toMutableList(), filterType = filterType, filterMap = filterMap, filterId = item.id)
            }
        }
        return mergedBucket
    }

    private fun addExclusionsToBucket(excludedResultsValueSetMap: Map<String, List<Int>>, finalBucket: List<Int>?, filterType: FilterType, mapKey: String? = null): List<Int>? {
        // A null bucket stays null, and no exclusions are added to it.
        return if (finalBucket != null) {
            // The key defaults to the type name; composite items pass their per-item key instead.
            val exclusionBucket = excludedResultsValueSetMap[mapKey ?: filterType.name]

            if (!exclusionBucket.isNullOrEmpty()) {
                // The union keeps the excluded indices first and drops duplicates, so exclusions
                // [4, 7] with bucket [1, 4] give [4, 7, 1].
                exclusionBucket.union(finalBucket).toList()
            } else {
                finalBucket
            }
        } else {
            finalBucket
        }
    }

/*
* Top level methods to map the final dynamic filter data model
* */

    private fun getRangeFilter(filter: CompositeFilterBase?, finalBucket: List<Int>?): IntegerListMap {
        // A null filter gives an empty map, and any type other than RangeFilter2 makes this cast
        // throw.
        filter as RangeFilter2?
        return getDynamicFilterBucket(filter?.buckets, finalBucket)
    }

    private fun getValueSetFilter(filter: CompositeFilterBase?, finalBucket: List<Int>?, filterType: FilterType): IntegerListMap {
        filter as ValueSetFilter<*>?
        val updatedBucket = addExclusionsToBucket(valueSetFilterBucketProcessor.excludedResultsValueSetMap, finalBucket, filterType)
        return getDynamicFilterBucket(filter?.buckets, updatedBucket)
    }

    private fun getCompositeFilter(filter: Map<FilterType, CompositeFilterBase>?, finalBucket: List<Int>?, filterType: FilterType): IntegerMapOfMaps {
        // A missing entry gives null here and so an empty IntegerMapOfMaps.
        val compositeFilter = filter?.get(filterType) as CompositeFilter<*>?
        return getDynamicFilterMapBucket(compositeFilter?.items, finalBucket, filterType)
    }

    private fun getDynamicFilterData(filterMap: Map<FilterType, CompositeFilterBase>?, finalBucket: List<Int>?, results: List<GenericFlightResult>?): FlightDynamicFilters {
        // Every category gets the same final bucket. Value-set categories add their exclusions,
        // composites go through getDynamicFilterMapBucket, and PRICE uses the server buckets
        // unchanged.
        return FlightDynamicFilters.Builder()
                .withAirlines(getValueSetFilter(filterMap?.get(FilterType.AIRLINES), finalBucket, FilterType.AIRLINES))
                .withRangedStops(getValueSetFilter(filterMap?.get(FilterType.STOPS), finalBucket, FilterType.STOPS))
                .withRangedStopsByLeg(getCompositeFilter(filterMap, finalBucket, FilterType.STOPS_PER_LEG))
                .withArrivals(getCompositeFilter(filterMap, finalBucket, FilterType.ARRIVAL))
                .withDepartures(getCompositeFilter(filterMap, finalBucket, FilterType.DEPARTURE))
                .withAirports(getCompositeFilter(filterMap, finalBucket, FilterType.AIRPORTS))
                .withAirportCodeMap(getAirportCodeMap(filterMap))
                .withPriceMap(getPricesMap(finalBucket, results))
                .withCabins(getValueSetFilter(filterMap?.get(FilterType.CABIN_CLASS), finalBucket, FilterType.CABIN_CLASS))
                .withLayover(getCompositeFilter(filterMap, finalBucket, FilterType.LAYOVER))
                .withLegLength(getCompositeFilter(filterMap, finalBucket, FilterType.LEG_LENGTH))
                .withEquipment(getValueSetFilter(filterMap?.get(FilterType.EQUIPMENT), finalBucket, FilterType.EQUIPMENT))
                .withPriceBucketMap(getRangeFilter(filterMap?.get(FilterType.PRICE), finalBucket))
                .withSites(getValueSetFilter(filterMap?.get(FilterType.SITES), finalBucket, FilterType.SITES))
                .build()
    }

    private fun getPricesMap(bucket: Collection<Int>?, flightResults: List<GenericFlightResult>?): Map<Int, Int?> {
        val pricesMap: MutableMap<Int, Int?> = HashMap()

        // Gathers the excluded indices of every value-set key, then the final bucket joined with
        // the out-of-range results. A repeated index only writes the same map key again.
        val fullBucket = arrayListOf<Int>()
        valueSetFilterBucketProcessor.excludedResultsValueSetMap.entries.forEach {
            fullBucket.addAll(it.value)
        }

        // With a null bucket, the out-of-range results are not added either.
        bucket?.union(rangeFilterBucketProcessor.outOfRangeResults)?.toList()?.let { fullBucket.addAll(it) }

        fullBucket.forEach {
            // An index past the end of the results maps to null, so index 12 with 10 results gets
            // a null price.
            pricesMap[it] = flightResults?.getOrNull(it)?.price
        }

        return pricesMap
    }

    private fun getDynamicFilterBucket(serverBuckets: Array<IntArray>?, localBucket: List<Int>?): IntegerListMap {
        val resultBucketMap = IntegerListMap()

        // One entry per server bucket position, holding the indices found in both that server
        // bucket and the local bucket.
        serverBuckets?.forEachIndexed { index, bucket ->
            resultBucketMap.put(index, getActiveFilterBucket(bucket, localBucket).toMutableList())
        }

        return resultBucketMap
    }

    private fun getDynamicFilterMapBucket(serverBuckets: List<Filter2>?, localBucket: List<Int>?, filterType: FilterType): IntegerMapOfMaps {
        val resultBucketMap = IntegerMapOfMaps()

        serverBuckets?.forEachIndexed { mainIndex, filter ->
            val updatedBucket = when {
                // The first matching branch wins, so a GroupFilter item whose unselected results
                // are included never reaches the ARRIVAL/DEPARTURE branch.
                filter is GroupFilter && valueSetFilterBucketProcessor.shouldIncludeUnselectedResults(filterType, filter.toValueSetFilter()) -> {
                    addExclusionsToBucket(valueSetFilterBucketProcessor.excludedResultsValueSetMap, localBucket, filterType, mapKey = getMapKey(filterType, mainIndex))
                }
                filterType == FilterType.ARRIVAL || filterType == FilterType.DEPARTURE -> {
                    // For arrival and departure, the out-of-range results cached for this item
                    // index are merged back in.
                    rangeFilterBucketProcessor.mergeOutOfRangeResults(filterType, index = mainIndex, localBucket = localBucket)
                }
                else -> localBucket
            }

            // A linked map keeps the buckets in server index order.
            val filterBuckets = linkedMapOf<Int, List<Int>>()
            mergeBuckets(filter.buckets, updatedBucket, filterBuckets)

            resultBucketMap.put(mainIndex, filterBuckets)
        }

        return resultBucketMap
    }

    // unique key per filter type and item index
    private fun getMapKey(filterType: FilterType, index: Int) = "$filterType$index"

    private fun getAirportCodeMap(filterMap: Map<FilterType, CompositeFilterBase>?): Map<Int, List<String>> {
        val airportCodeMap = hashMapOf<Int, List<String>>()

        val airportFilter = filterMap?.get(FilterType.AIRPORTS)

        if (airportFilter is CompositeFilter<*>) {
            airportFilter.items.forEachIndexed { index, item ->
                if (item is GroupFilter) {
                    // The codes keep the group's item order and are keyed by the same item index
                    // that getCompositeFilter uses for AIRPORTS.
                    val airportCodes = item.items.map { it.id }
                    airportCodeMap[index] = airportCodes
                }
            }
        }

        return airportCodeMap
    }

    private fun getActiveFilterBucket(serverCategoryBucket: IntArray?, finalBucket: List<Int>?): List<Int> =
            finalBucket?.let { serverCategoryBucket?.intersect(it)?.toList() } ?: emptyList()

    private fun mergeBuckets(buckets: Array<IntArray>, fullBucket: List<Int>?, bucketsMap: MutableMap<Int, List<Int>>) {
        buckets.forEachIndexed { index, bucket ->
            val mergedBucket = if (fullBucket == null) {
                bucket.toList()
            } else {
                fullBucket.intersect(bucket.toList()).toList()
            }
            bucketsMap[index] = mergedBucket.toMutableList()
        }
    }


    /**
     * Complete will be expected, which will start next set of downstream operations
     */
    private fun removeMutuallyExcludedResults(valueSetBucket: List<Int>?, rangeBucket: List<Int>?): Completable {
        // Both cleanups run at the same time on the io scheduler, and each processor gets the
        // other side's bucket. The merge completes once both finish and fails if either throws.
        return Completable.mergeArray(
                Completable.fromRunnable {
                    rangeFilterBucketProcessor.removeMutuallyExcludedResults(valueSetBucket)
                }.subscribeOn(schedulersProvider.io()),
                Completable.fromRunnable {
                    valueSetFilterBucketProcessor.removeMutuallyExcludedResults(rangeBucket)
                }.subscribeOn(schedulersProvider.io())
        )
    }

    override fun getDynamicFiltersData(response: SearchResponse): Single<FlightDynamicFilters> {
        val filterMap = response.filterMap
        // These hold the running buckets across the stages below. The first filter of each kind
        // starts from null, and every later one narrows the previous result.
        var valueSetFilterBucket: List<Int>? = null
        var rangeFilterBucket: List<Int>? = null

        return Single.just(filterMap)
                .map { filterMap ->
                    rangeFilterBucketProcessor.initCollections()
                    valueSetFilterBucketProcessor.initCollections()

                    filterMap.forEach {
                        val filterEntry = it.value
                        val searchStatus = response?.searchExtras?.searchStatus

                        when (filterEntry) {
                            is ValueSetFilter<*> -> {
                                // The processor gets a mutable copy of the running bucket, keyed
                                // by the filter type's name.
                                valueSetFilterBucket = valueSetFilterBucketProcessor.getValueSetFilterBucket(filterEntry, filterKey = it.key.name, searchStatus = searchStatus, finalBucket = valueSetFilterBucket?.toMutableList(), filterType = it.key, filterMap = filterMap)
                            }
                            is RangeFilter2 -> rangeFilterBucket = rangeFilterBucketProcessor.getRangeFilterBucket(filterEntry, it.key, 0, searchStatus = searchStatus, finalRangeBucket = rangeFilterBucket)
                            is CompositeFilter<*> -> {
                                if (containsRangeItems(filterEntry)) {
                                    rangeFilterBucket = getCompositeFilterBucket(filterEntry, it.key, searchStatus = searchStatus, finalBucket = rangeFilterBucket, isRangeFilter = true, filterMap = filterMap)
                                } else {
                                    valueSetFilterBucket = getCompositeFilterBucket(filterEntry, it.key, searchStatus = searchStatus, finalBucket = valueSetFilterBucket, isRangeFilter = false, filterMap = filterMap)
                                }
                            }
                        }
                    }
                }.flatMap {
                    // toSingle turns completion into a value, so the stages below run only after
                    // both cleanups are done.
                    removeMutuallyExcludedResults(
                            valueSetFilterBucket,
                            rangeFilterBucket
                    ).toSingle { }
                }
                .map {
                    val valueSetBucket = valueSetFilterBucket
                    val rangeBucket = rangeFilterBucket

                    // If no filter ever set one side, it stays null and nothing matches. Otherwise
                    // value-set [1, 2, 3] with range [2, 3, 5] gives [2, 3].
                    val finalBucket = if (null == rangeBucket || null == valueSetBucket) {
                        emptyList()
                    } else {
                        valueSetBucket.intersect(rangeBucket).toList()
                    }

                    // A mutable copy is passed so the quality step can remove indices in place.
                    mergeQualityFilters(finalBucket.toMutableList(), filterMap)
                }.map {
                    // The filtered bucket becomes the shared final bucket for every category.
                    getDynamicFilterData(filterMap, it, response?.results)
                }
    }

    private fun mergeQualityFilters(finalBucket: MutableList<Int>, filterMap: Map<FilterType, CompositeFilterBase>?): List<Int> {
        val qualityFilter = filterMap?.get(FilterType.QUALITY)
        // Every index for which the quality filter's shows returns false is dropped. With no
        // quality filter, nothing is removed.
        finalBucket.removeAll { qualityFilter?.shows(it) == false }
        // Returns the same list the caller passed, now changed in place.
        return finalBucket
    }
}
