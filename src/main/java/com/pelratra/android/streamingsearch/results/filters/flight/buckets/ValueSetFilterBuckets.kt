package com.pelratra.android.streamingsearch.results.filters.flight.buckets

import com.pelratra.android.filter.item.CompositeFilterBase
import com.pelratra.android.filter.item.FilterItem
import com.pelratra.android.filter.item.FilterItem.VisibilityStrategy.VISIBLE
import com.pelratra.android.filter.item.FilterItem.VisibilityStrategy.VISIBLE_IF_IN_BUCKET
import com.pelratra.android.filter.item.FilterItem.VisibilityStrategy.VISIBLE_IF_NOT_IN_BUCKET
import com.pelratra.android.filter.item.ValueSetFilter
import com.pelratra.android.flights.generic.FilterType
import com.pelratra.android.flights.generic.FilterType.AIRLINES
import com.pelratra.android.flights.generic.FilterType.AIRPORTS
import com.pelratra.android.flights.generic.FilterType.CABIN_CLASS
import com.pelratra.android.flights.generic.FilterType.EQUIPMENT
import com.pelratra.android.flights.generic.FilterType.QUALITY
import com.pelratra.android.flights.generic.FilterType.SITES
import com.pelratra.android.flights.generic.FilterType.STOPS
import com.pelratra.android.flights.generic.FilterType.STOPS_PER_LEG
import com.pelratra.android.flights.generic.SearchStatus
import com.pelratra.android.streamingsearch.results.filters.flight.stops.FlightStopsFilter
import java.util.concurrent.ConcurrentHashMap

/**
 * VALUE SET FILTER BUCKETS
 *
 * This class is responsible for mapping each _ValueSet Filter_ item to a bucket that contains ids
 * of flights that fall into that item category. Each ValueSet filter has an order to its items and it has to match
 * to the order of buckets inside the filter as well. This is achieved by going through items in filter and using that
 * index of each item to gather the buckets to which it belongs to.
 *
 * Each bucket item is saved into _valueSetBucketsCache_.
 * ValueSetFilterBuckets automatically detects changes in filter and will remap buckets according to the changes that have ocurred,
 * otherwise it will use cached value for given filter type.
 *
 * @property excludedResultsValueSetMap it is a collection that holds filter type and its unselected buckets
 * @property valueSetActiveResultsMap it keeps the buckets of each active filter
 */
class ValueSetFilterBuckets {

    companion object {
        private const val LAYOVER_FILTER_ID = "layover"
    }

    /**
     * initCollections must run before any method that reads these maps, or the lateinit access
     * throws.
     */
    lateinit var excludedResultsValueSetMap: MutableMap<String, MutableList<Int>>
    private lateinit var valueSetActiveResultsMap: MutableMap<String, List<Int>?>
    /**
     * These caches are never cleared by initCollections, so entries outlive each filtering pass.
     */
    private val valueSetBucketsCache: ConcurrentHashMap<String, MutableList<Int>> by lazy { ConcurrentHashMap() }
    private val valueSetStatusCache: ConcurrentHashMap<String, List<Boolean>> by lazy { ConcurrentHashMap() }

    /**
     * Retrieves filtered bucket of results from _ValueSetFilter_.
     * Filter has an order to its items and bucket need to match that order. This is achieved by gathering buckets of active items and merging them into one final result set.
     *
     * @param valueSetFilter to parse buckets from
     * @param filterKey used as a cache key. If filter item change state, it will be recalculated and new value will be set to cache.
     * @param searchStatus When search status is complete, filter buckets will be read from cache.
     * @param finalBucket  bucket that the VALUESET buckets are merged into
     * @param filterType  flights filter type of VALUESET buckets to be supplied
     * @param filterMap Map containing all available filters
     * @param filterId filter Id; the layover filter also includes direct flights
     * @return final result set of all VALUESET buckets combined together
     */
    fun getValueSetFilterBucket(valueSetFilter: ValueSetFilter<*>, filterKey: String, searchStatus: SearchStatus?, finalBucket: MutableList<Int>?,
                                filterType: FilterType, filterMap: Map<FilterType, CompositeFilterBase>?, filterId: String? = null): MutableList<Int>? {

        var valueSetBucket: MutableList<Int>? = null
        var index = 0
        val unSelectedResults = mutableListOf<Int>()
        var currentBucket: MutableList<Int>?

        // DO NOT process special filters
        if (filterType == QUALITY) {
            // QUALITY records no active or excluded results.
            return finalBucket
        }

        // Use the cached buckets while the filter items keep their state
        return if (isValueSetBucketsCacheValid(searchStatus, filterKey, valueSetFilter, filterType)) {
            // The empty list makes saveActiveBucketsInMap store the cached bucket as this filter's
            // active results.
            saveActiveBucketsInMap(filterKey, valueSetFilter, listOf())
            getCachedValueSet(filterKey, finalBucket)
        } else {
            // Iterate through filter items and merge buckets
            valueSetFilter.items.forEach { filterItem ->
                currentBucket = processBucket(filterItem, valueSetFilter, index, filterType, filterKey, unSelectedResults)
                // The merged bucket stays null until the first item that counts as selected.
                valueSetBucket = combineFilterOptions(currentBucket, valueSetBucket, valueSetFilter, filterItem)?.toMutableList()
                index++
            }
            // Remove unselected results from valueSetBuckets
            val valueSetActiveBucket: MutableList<Int>? = removeUnselectedBuckets(unSelectedResults, valueSetBucket)
            saveActiveBucketsInMap(filterKey, valueSetFilter, valueSetActiveBucket)

            // An active ValueSet filter never has a null bucket
            val properValueSetBucket = if (valueSetActiveBucket == null && valueSetFilter.isActive) mutableListOf() else valueSetActiveBucket
            // Only a complete search with a non-empty bucket is cached, so empty results are
            // recomputed on every call.
            if (searchStatus == SearchStatus.COMPLETE && !properValueSetBucket.isNullOrEmpty()) {
                // This same list is handed on to mergeValueSet, so for the layover filter the
                // nonstop ids added there also end up in the cached list.
                saveValueSetBucketInCache(filterKey, properValueSetBucket, valueSetFilter)
            }
            mergeValueSet(properValueSetBucket, finalBucket, filterMap, filterId)
        }
    }

    /**
     * Initialize ValueSet buckets mutable lists.
     */
    fun initCollections() {
        valueSetActiveResultsMap = linkedMapOf()
        excludedResultsValueSetMap = linkedMapOf()
    }

    /**
     * Method will go through excludedValurSetResultsMap and keep only the excluded values that are also present in the other active value set types
     * and in the range set buckets.
     *
     * @param rangeSetBucket Final range set buckets
     */
    fun removeMutuallyExcludedResults(rangeSetBucket: List<Int>?) {
        // Lists are narrowed in place, so each excluded id must also appear in every other active
        // filter's bucket and in the range set. For example, excluded [1,2,3], another active
        // [2,3,4] and range [3] leave [3].
        excludedResultsValueSetMap.entries.forEach { (valueSetFilterType, excludedResults) ->
            // Remove id's that are not overlapping between active value set filters
            (valueSetActiveResultsMap.entries).forEach { flightFilter ->
                val types = flightFilter.key
                val activeResults = flightFilter.value

                // A null active bucket, stored when no cached bucket existed, does not narrow the
                // list.
                if (types != valueSetFilterType && activeResults != null) {
                    excludedResults.retainAll(activeResults)
                }
            }

            rangeSetBucket?.let {
                excludedResults.retainAll(it)
            }
        }
    }

    /**
     * Tells whether unselected buckets of the given filter type are saved as excluded results.
     *
     * @param filterType Filter Type that is being processed
     * @param filter that holds buckets
     */
    fun shouldIncludeUnselectedResults(filterType: FilterType, filter: ValueSetFilter<*>) =
            (filter.isActive && filterType == AIRLINES) ||
                    filterType == AIRPORTS ||
                    filterType == EQUIPMENT ||
                    filterType == CABIN_CLASS ||
                    filterType == SITES ||
                    filterType == STOPS ||
                    filterType == STOPS_PER_LEG

    /**
     * Returns the bucket at the item's index when the item counts as selected. Otherwise the bucket is recorded
     * as unselected or excluded and null is returned.
     */
    private fun processBucket(item: FilterItem, filter: ValueSetFilter<*>, index: Int, filterType: FilterType, filterKey: String,
                              unSelectedResults: MutableList<Int>): MutableList<Int>? {
        // Buckets are read by the item's position, and an item without a bucket yet gets an empty
        // one. The copy keeps later additions out of the filter's own lists.
        val bucket = filter.buckets.getOrNull(index)?.toMutableList() ?: mutableListOf()
        return when {
            isSelected(item, filter) -> bucket
            else -> {
                // For this strategy pair, ids of an unchecked item are taken out of the merged
                // bucket after all items are combined, even when a selected item also holds them.
                // For example, a union of [1,2,3] with unselected [2] becomes [1,3].
                if (item.checkedStrategy == VISIBLE && item.uncheckedStrategy == VISIBLE_IF_NOT_IN_BUCKET) {
                    // Unselected results are removed from the value set bucket later
                    unSelectedResults.addAll(bucket.toList())
                    saveExcludedResultsInValueSetMap(bucket, filterKey, filter)
                } else if (shouldIncludeUnselectedResults(filterType, filter)) {
                    saveExcludedResultsInValueSetMap(bucket, filterKey, filter)
                }
                null
            }
        }
    }

    /**
     * Combines the item's bucket with the buckets gathered so far. Intersection filters intersect them where applicable,
     * otherwise they are united.
     */
    private fun combineFilterOptions(filteredBucket: MutableList<Int>?, valueSetBucket: MutableList<Int>?,
                                     filter: ValueSetFilter<*>, item: FilterItem): MutableList<Int>? {
        return when {
            filteredBucket != null -> {
                when {
                    shouldIntersectVisibleAndCombinationIsIntersection(filter) -> {
                        // The first selected bucket seeds the intersection, and later ones narrow
                        // it.
                        valueSetBucket?.intersect(filteredBucket)?.toMutableList() ?: filteredBucket
                    }
                    filterItemShouldBeIntersected(filter, item) -> {
                        when {
                            valueSetBucket == null -> filteredBucket
                            else -> valueSetBucket.intersect(filteredBucket).toMutableList()
                        }
                    }
                    else -> valueSetBucket?.union(filteredBucket)?.toMutableList() ?: filteredBucket
                }
            }
            else -> valueSetBucket
        }
    }

    /**
     * Removes the unselected results from the value set bucket.
     */
    private fun removeUnselectedBuckets(unSelectedResults: MutableList<Int>, valueSetBucket: MutableList<Int>?): MutableList<Int>? {
        // subtract returns a set, so duplicates are dropped while first-seen order is kept, for
        // example [1,2,2,3] minus [2] gives [1,3].
        return valueSetBucket?.subtract(unSelectedResults)?.toMutableList()
    }

    /**
     * When VALUESET buckets are available, merge them into final FilterBucket.
     */
    private fun mergeValueSet(valueSetBucket: MutableList<Int>?, finalBucket: MutableList<Int>?,
                              filterMap: Map<FilterType, CompositeFilterBase>?, filterId: String?): MutableList<Int>? {
        includeDirectFlights(valueSetBucket, filterMap, filterId)
        return valueSetBucket?.let { bucketSet ->
            mergeBuckets(bucketSet, finalBucket)
        } ?: finalBucket
    }

    /**
     * For the layover filter, add the nonstop flights of the stops filter to the bucket
     */
    private fun includeDirectFlights(filteredBucket: MutableList<Int>?, filterMap: Map<FilterType, CompositeFilterBase>?, filterId: String?) {
        if (filterId == LAYOVER_FILTER_ID) {
            // The STOPS entry must be a ValueSetFilter, otherwise the cast throws.
            val filter = filterMap?.entries?.find { (filterType, _) -> filterType == FilterType.STOPS }?.value as ValueSetFilter<*>?
            filter?.let {
                // With no nonstop item the index is -1, and getOrNull then returns null, so
                // nothing is added.
                val index = it.items.indexOfFirst { FlightStopsFilter.matchesFilter(FlightStopsFilter.NONSTOP, it) }
                val buckets = it.buckets.getOrNull(index)
                if (buckets != null) {
                    filteredBucket?.addAll(buckets.toList())
                }
            }
        }
    }

    /**
     * Save the buckets of an active filter
     */
    private fun saveActiveBucketsInMap(key: String, filter: ValueSetFilter<*>, valueSetBucket: List<Int>?) {
        if (!filter.isActive) {
            return
        }

        // An empty bucket is replaced with the cached one
        if (valueSetBucket != null && valueSetBucket.isEmpty()) {
            // A missing cache entry stores null here.
            valueSetActiveResultsMap[key] = valueSetBucketsCache[key]
        } else {
            valueSetActiveResultsMap[key] = valueSetBucket
        }
    }

    /**
     * Add unselectedBuckets to excludedResultsValueSetMap
     */
    private fun saveExcludedResultsInValueSetMap(valueSetBucket: List<Int>, filterType: String, filter: ValueSetFilter<*>) {
        if (!filter.isActive) {
            return
        }

        // The map is keyed by the filter key, and buckets of several unselected items are appended
        // to one list, so ids can repeat.
        val excludedBuckets = excludedResultsValueSetMap[filterType]
        if (excludedBuckets != null) {
            excludedBuckets.addAll(valueSetBucket)
        } else {
            excludedResultsValueSetMap[filterType] = valueSetBucket.toMutableList()
        }
    }

    /**
     * An unchecked item whose unchecked strategy is VISIBLE counts as selected, and a checked item
     * counts only when the filter has buckets.
     */
    private fun isSelected(item: FilterItem, filter: ValueSetFilter<*>) =
            (item.isSelected && filter.buckets.isNotEmpty()) || (!item.isSelected && item.uncheckedStrategy == VISIBLE)

    /**
     * The cached bucket is used once the search is complete, the filter items keep their active state
     * and unselected results are not tracked for this filter type.
     */
    private fun isValueSetBucketsCacheValid(searchStatus: SearchStatus?, filterKey: String, filter: ValueSetFilter<*>, filterType: FilterType) =
            searchStatus == SearchStatus.COMPLETE
                    && valueSetBucketsCache.containsKey(filterKey)
                    && valueSetStatusCache[filterKey] == filter.items.map { it.isActive }
                    && !shouldIncludeUnselectedResults(filterType, filter)

    private fun getCachedValueSet(filterKey: String, finalBucket: MutableList<Int>?): MutableList<Int>? {
        return mergeValueSet(valueSetBucketsCache[filterKey], finalBucket, null, null)
    }

    /**
     * Save filter bucket into cache so that it can be easily accessed.
     */
    private fun saveValueSetBucketInCache(filterType: String, valueSetBucket: MutableList<Int>, filter: ValueSetFilter<*>) {
        valueSetBucketsCache[filterType] = valueSetBucket
        // The items' active flags are stored so that a later state change invalidates the cached
        // bucket.
        valueSetStatusCache[filterType] = filter.items.map { it.isActive }
    }

    /**
     * Intersect when the filter combines its items by intersection, is active
     * and none of its items has a VISIBLE checked strategy.
     */
    private fun shouldIntersectVisibleAndCombinationIsIntersection(filter: ValueSetFilter<*>): Boolean {
        if (filter.combinationMethod != CompositeFilterBase.CombinationMethod.INTERSECTION) {
            return false
        }
        // A filter with no items passes this check.
        val isFilterValueVisible: Boolean = filter.items.none { it.checkedStrategy == VISIBLE }
        return isFilterValueVisible && filter.isActive
    }

    /**
     * A selected item that is only visible if it is in the bucket is intersected
     * when the filter combines its items by intersection.
     */
    private fun filterItemShouldBeIntersected(filter: ValueSetFilter<*>, item: FilterItem) =
            item.isSelected && (filter.combinationMethod == CompositeFilterBase.CombinationMethod.INTERSECTION && item.checkedStrategy == VISIBLE_IF_IN_BUCKET)

    /**
     * A null final bucket is replaced by the value set bucket itself. Otherwise they are
     * intersected, for example [1,2,3] with [2,3,5] gives [2,3].
     */
    private fun mergeBuckets(bucketSet: MutableList<Int>, finalResultSet: MutableList<Int>?): MutableList<Int> {
        return finalResultSet?.let { finalBucket ->
            finalBucket.intersect(bucketSet).toMutableList()
        } ?: bucketSet
    }
}
