/*
 * Narrows flight search results, given as lists of integer ids, by range filters whose buckets
 * hold the ids for each filter value. For one filter, getRangeFilterBucket unions the buckets
 * whose value lies in the selected range and intersects that union with the list built by earlier
 * filters. When the search status is COMPLETE, a non-empty in-range set is cached together with
 * the selected indices. Along the way, in-range ids of active filters go to rangeActiveResults,
 * and out-of-range ids of active departure or arrival filters go to the exclusion collections.
 * initCollections must run before anything touches those lateinit fields.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.buckets

import android.util.Pair
import com.pelratra.android.filter.item.RangeFilter2
import com.pelratra.android.flights.generic.FilterType
import com.pelratra.android.flights.generic.SearchStatus
import java.util.concurrent.ConcurrentHashMap

class FlightRangeFilterCache {
    /**
     * A null finalResultSet means nothing has been narrowed yet, so bucketSet is returned
     * unchanged. The intersection keeps the order of finalResultSet: [3,1,2] with [2,3] gives
     * [3,2].
     */
    private fun mergeBuckets(bucketSet: List<Int>, finalResultSet: List<Int>?): List<Int> {
        return if (finalResultSet != null) {
            finalResultSet.intersect(bucketSet).toList()
        } else {
            bucketSet
        }
    }

    /**
     * getRangeFilterBucket skips these filters entirely and returns the incoming list untouched.
     */
    private fun isDurationFilterInactive(filterType: FilterType, rangeFilter: RangeFilter2) =
            (filterType === FilterType.LAYOVER || filterType === FilterType.LEG_LENGTH) && !rangeFilter.isActive

    /**
     * Active departure or arrival filters never read the cache, because the fresh path is what
     * records their exclusions.
     */
    private fun isTimeFilterActive(filterType: FilterType, rangeFilter: RangeFilter2) =
            (filterType === FilterType.DEPARTURE || filterType === FilterType.ARRIVAL) && rangeFilter.isActive

    /**
     * An index past the end of buckets yields an empty list instead of throwing.
     */
    private fun getFilterBucket(filter: RangeFilter2, index: Int): List<Int> =
            if (filter.buckets.size > index) filter.buckets[index].toList() else emptyList()

    /**
     * Keeps duplicates, so an id's count here equals the number of filter buckets that excluded
     * it.
     */
    lateinit var outOfRangeResults: MutableList<Int>
    private lateinit var outOfRangeResultsMap: MutableMap<String, MutableList<Int>>
    lateinit var rangeActiveResults: MutableMap<String, MutableList<Int>>
    private val rangeSetBucketsCache: ConcurrentHashMap<String, List<Int>> by lazy { ConcurrentHashMap<String, List<Int>>(emptyMap()) }
    private val rangeSetStatusCache: ConcurrentHashMap<String, Pair<Int, Int>> by lazy { ConcurrentHashMap<String, Pair<Int, Int>>(emptyMap()) }

    private fun isValueInRange(item: Int?, filter: RangeFilter2): Boolean {
        // The upper bound is exclusive. With values [0,60,120,180], minSelected 1 and maxSelected
        // 3, the range is 60 <= item < 180, so indexes 1 and 2 match. The size check keeps
        // maxSelected within the bounds of values.
        return if (item != null && filter.buckets.isNotEmpty() && filter.values.size > filter.maxSelected) {
            val min = filter.values[filter.minSelected]
            val max = filter.values[filter.maxSelected]
            min <= item && max > item
        } else false
    }

    private fun getSelectedRangeBucket(
            filter: RangeFilter2,
            filterType: FilterType,
            mapKey: String
    ): List<Int> {
        var resultsSet = emptyList<Int>()
        filter.values.forEachIndexed { index, item ->
            if (isValueInRange(item, filter)) {
                resultsSet = resultsSet.union(getFilterBucket(filter, index)).toList()

                // Active filter: remember the in-range results for this filter
                if (filter.isActive) {
                    // The running union so far is appended to the list under mapKey.
                    saveResultsInRangeMap(resultsSet, mapKey, rangeActiveResults)
                }
            } else if (shouldSaveExclusions(filterType, filter)) {
                // Exclusions are recorded only for active departure or arrival filters.
                saveOutOfRangeResults(getFilterBucket(filter, index).toMutableList(), mapKey)
            }
        }
        return resultsSet
    }

    private fun shouldSaveExclusions(filterType: FilterType, filter: RangeFilter2): Boolean {
        return filter.isActive && (filterType === FilterType.DEPARTURE || filterType === FilterType.ARRIVAL)
    }

    private fun saveResultsInRangeMap(
            resultsBucket: List<Int>,
            mapKey: String,
            rangeResultsMap: MutableMap<String, MutableList<Int>>
    ) {
        // Appends to the list already stored for the key, or else stores a mutable copy.
        val rangeResultsForFilter = rangeResultsMap[mapKey]
        if (rangeResultsForFilter != null) {
            rangeResultsForFilter.addAll(resultsBucket)
        } else {
            rangeResultsMap[mapKey] = resultsBucket.toMutableList()
        }
    }

    private fun getCacheKey(filterType: FilterType, index: Int): String {
        // Joins the string form of the filter type with the index, so the same type at different
        // indexes gets separate entries.
        return "$filterType$index"
    }

    private fun isRangeCacheValid(
            searchStatus: SearchStatus?,
            key: String,
            filter: RangeFilter2,
            filterType: FilterType
    ): Boolean {
        // The cache is written and read only for COMPLETE searches. An entry counts as valid only
        // while the stored min and max indices equal the filter's current selection.
        return if (searchStatus === SearchStatus.COMPLETE) {
            !isTimeFilterActive(filterType, filter) &&
                    rangeSetBucketsCache.containsKey(key) &&
                    rangeSetStatusCache[key]?.first == filter.minSelected &&
                    rangeSetStatusCache[key]?.second == filter.maxSelected
        } else false
    }

    private fun getCachedRangeFilter(
            key: String,
            finalBucket: List<Int>?,
            rangeFilter: RangeFilter2
    ): List<Int>? {
        // On a hit, an active filter re-records the cached set in rangeActiveResults, just as the
        // fresh path would. With no entry, finalBucket is returned unchanged.
        rangeSetBucketsCache[key]?.let { bucketSet ->
            if (rangeFilter.isActive) {
                saveResultsInRangeMap(bucketSet, key, rangeActiveResults)
            }
            return mergeBuckets(bucketSet.toList(), finalBucket)
        }
        return finalBucket
    }

    fun getRangeFilterBucket(
            rangeFilter: RangeFilter2,
            filterType: FilterType,
            index: Int,
            searchStatus: SearchStatus?,
            finalRangeBucket: List<Int>?
    ): List<Int>? {
        val cacheKey = getCacheKey(filterType, index)
        if (isDurationFilterInactive(filterType, rangeFilter)) {
            return finalRangeBucket
        }
        return if (isRangeCacheValid(searchStatus, cacheKey, rangeFilter, filterType)) {
            getCachedRangeFilter(cacheKey, finalRangeBucket, rangeFilter)
        } else {
            val rangeSetBucket = getSelectedRangeBucket(rangeFilter, filterType, cacheKey)
            val finalResultSet = mergeBuckets(rangeSetBucket, finalRangeBucket)
            // Empty sets are not cached, so the next call recomputes them.
            if (searchStatus === SearchStatus.COMPLETE && rangeSetBucket.isNotEmpty()) {
                rangeSetBucketsCache[cacheKey] = rangeSetBucket
                rangeSetStatusCache[cacheKey] = Pair.create(rangeFilter.minSelected, rangeFilter.maxSelected)
            }
            finalResultSet
        }
    }

    /**
     * Also resets all three collections, clearing results gathered earlier. It does not clear the
     * range cache.
     */
    fun initCollections() {
        outOfRangeResults = ArrayList()
        outOfRangeResultsMap = LinkedHashMap()
        rangeActiveResults = LinkedHashMap()
    }

    fun mergeOutOfRangeResults(filterType: FilterType, index: Int, localBucket: List<Int>?): List<Int>? {
        val cacheKey = getCacheKey(filterType, index)
        val mergedResults = outOfRangeResultsMap[cacheKey]
        // A null localBucket stays null even when exclusions exist. Otherwise the excluded ids are
        // added after localBucket's own ids, without duplicates.
        return if (mergedResults != null && mergedResults.isNotEmpty()) {
            localBucket?.union(mergedResults)?.toList()
        } else {
            localBucket
        }
    }

    private fun saveOutOfRangeResults(outOfRangeBucket: List<Int>, mapKey: String) {
        outOfRangeResults.addAll(outOfRangeBucket)
        saveResultsInRangeMap(outOfRangeBucket, mapKey, outOfRangeResultsMap)
    }

    /**
     * Removes results that are out of range for more than one filter from the saved exclusions.
     */
    fun removeMutuallyExcludedResults(valueSetBucket: List<Int>?) {
        // Keeps the ids seen more than once, so [4,7,4] gives {4}.
        val mutuallyExcludedResults = outOfRangeResults.groupingBy { it }.eachCount().filter { it.value > 1 }.keys
        removeNotValidResultsFromMap(mutuallyExcludedResults, valueSetBucket)
    }

    private fun removeNotValidResultsFromMap(mutuallyExcludedResults: Set<Int>, valueSetBucket: List<Int>?) {
        outOfRangeResultsMap.entries.forEach { mapEntry ->
            mapEntry.value.removeAll(mutuallyExcludedResults)
            // When given, only ids also present in valueSetBucket survive.
            valueSetBucket?.let { mapEntry.value.retainAll(it) }
            removeExclusionsFromOtherRangeFilters(mapEntry)?.let {
                mapEntry.value.retainAll(it)
            }
        }
    }

    private fun removeExclusionsFromOtherRangeFilters(entry: Map.Entry<String, List<Int>>): MutableList<Int>? {
        // Unites the entry's ids with the in-range ids stored under the same key, then intersects
        // the result with every other key's in-range list. With no in-range entry for the key,
        // this returns null and the entry is left as it is.
        val rangeResultBucket = rangeActiveResults[entry.key]?.union(entry.value)?.toMutableList()
        rangeActiveResults.forEach { rangeMapEntry ->
            if (rangeMapEntry.key != entry.key) {
                rangeResultBucket?.retainAll(rangeMapEntry.value)
            }
        }
        return rangeResultBucket
    }
}
