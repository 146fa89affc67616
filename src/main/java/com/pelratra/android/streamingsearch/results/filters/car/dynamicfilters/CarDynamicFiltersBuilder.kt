/*
 * Builds, for car search results, bucket maps that record which result indexes fall in each filter
 * bucket, plus a map from result index to display price, and packs them into a CarFilterData2.
 * getDynamicFilterData drives the flow: it resets the maps, files each active result into every
 * bucket map and the price map, adds the results the exclusion filter reports for each filter
 * type, then builds the data object. All maps are instance fields shared between calls, so a build
 * runs under a lock on the builder and only after initMaps has reset them.
 */
package com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters

import com.pelratra.android.core.util.PriceUtils
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.streamingsearch.model.car.CarExclusionFilter
import com.pelratra.android.streamingsearch.model.car.CarSearchResult
import com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters.CarDynamicFiltersBuilder.ExclusionType.*
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.IntegerListMap
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal

class CarDynamicFiltersBuilder {
    
    /**
     * One value per exclusion list that incorporateExclusions merges; ECO_FRIENDLY has no branch
     * of its own in includeResultsFromExclusions and is reached through its else case.
     */
    enum class ExclusionType {
        PRICE,
        CAR_CLASS,
        ECO_FRIENDLY,
        AGENCY,
        PICKUP_AIRPORT,
        PICKUP_NON_AIRPORT,
        DROP_OFF_AIRPORT,
        DROP_OFF_NON_AIRPORT,
        POLICIES,
        SITES
    }

    /**
     * Each bucket map goes from a bucket index to the indexes of the results in that bucket;
     * reading any of these lateinit fields before initMaps has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var carClassBucketMap: IntegerListMap
    private lateinit var ecoFriendlyBucketMap: IntegerListMap
    private lateinit var priceBucketMap: IntegerListMap
    private lateinit var pickupAirportBucketMap: IntegerListMap
    private lateinit var pickupNonAirportBucketMap: IntegerListMap
    private lateinit var dropOffAirportBucketMap: IntegerListMap
    private lateinit var dropOffNonAirportBucketMap: IntegerListMap
    private lateinit var agencyBucketMap: IntegerListMap
    /**
     * No ExclusionType targets features, so this map holds only active results.
     */
    private lateinit var featuresBucketMap: IntegerListMap
    private lateinit var sitesBucketMap: IntegerListMap
    private lateinit var policiesBucketMap: IntegerListMap
    /**
     * Result index to search display price; a later write for the same index replaces the earlier
     * value.
     */
    private lateinit var priceMap: MutableMap<Int, Int>

    // Build the Dynamic Filter Data
    private fun buildDynamicFiltersData(): CarFilterData2 = CarFilterData2.Builder()
            .withCarClass(carClassBucketMap)
            .withEcoFriendly(ecoFriendlyBucketMap)
            .withPriceBucketMap(priceBucketMap)
            .withPickUpAirport(pickupAirportBucketMap)
            .withPickUpNonAirport(pickupNonAirportBucketMap)
            .withDropOffAirport(dropOffAirportBucketMap)
            .withDropOffNonAirport(dropOffNonAirportBucketMap)
            .withAgency(agencyBucketMap)
            .withFeatures(featuresBucketMap)
            .withSites(sitesBucketMap)
            .witPolicies(policiesBucketMap)
            .withPriceMap(priceMap)
            .build()





    /**
     * Adds every result of one exclusion list to the price map and to one bucket map chosen by
     * exclusionType. Only the PRICE branch writes to the bucketMap argument; the others write to
     * the matching field, which is the same map incorporateExclusions passes. A null result is
     * skipped in both steps.
     */
    private fun includeResultsFromExclusions(exclusions: List<CarSearchResult?>,
                                     bucketMap: IntegerListMap,
                                     priceMap: MutableMap<Int, Int>,
                                     exclusionType: ExclusionType,
                                     daysCount: Int) {
        exclusions.forEach { result ->
            saveResultInPriceMap(priceMap, result, daysCount)
            when (exclusionType) {
                // Price is a single bucket index, so the result lands in one bucket; the other
                // filters hold lists of bucket indexes and the result lands in each of them.
                PRICE -> result?.filterBuckets?.price?.let { insertResultInBucket(bucketMap ,it, result)}
                CAR_CLASS-> result?.filterBuckets?.carClass?.let {saveResultInBucket(it, carClassBucketMap , result)}
                AGENCY-> result?.filterBuckets?.agency?.let {saveResultInBucket(it, agencyBucketMap , result)}
                PICKUP_AIRPORT-> result?.filterBuckets?.pickUpAirport?.let {saveResultInBucket(it, pickupAirportBucketMap , result)}
                PICKUP_NON_AIRPORT-> result?.filterBuckets?.pickUpNonAirport?.let {saveResultInBucket(it, pickupNonAirportBucketMap , result)}
                DROP_OFF_AIRPORT-> result?.filterBuckets?.dropOffAirport?.let {saveResultInBucket(it, dropOffAirportBucketMap , result)}
                DROP_OFF_NON_AIRPORT-> result?.filterBuckets?.dropOffNonAirport?.let {saveResultInBucket(it, dropOffNonAirportBucketMap , result)}
                POLICIES-> result?.filterBuckets?.policies?.let {saveResultInBucket(it, policiesBucketMap , result)}
                SITES-> result?.filterBuckets?.sites?.let {saveResultInBucket(it, sitesBucketMap , result)}
                else -> result?.filterBuckets?.ecoFriendly?.let {saveResultInBucket(it, ecoFriendlyBucketMap , result)}
            }

        }

    }

    // extract the exclusions data from the filter evaluator.
    // insert each excluded result in the matching buckets and in the price map.
    private fun incorporateExclusions(filterEvaluator: CarExclusionFilter, daysCount: Int) {
            // Runs before any exclusion list is read, so every list below is taken after that
            // call.
            filterEvaluator.removeMutuallyExcludedResults()
            // Exclusions are merged after the active results, so in each bucket list their indexes
            // come after those of the active results.
            filterEvaluator.priceExclusions.let { includeResultsFromExclusions(it, priceBucketMap, priceMap, PRICE, daysCount) }
            filterEvaluator.carClassExclusions.let { includeResultsFromExclusions(it, carClassBucketMap, priceMap, CAR_CLASS, daysCount) }
            filterEvaluator.ecoFriendlyExclusions.let { includeResultsFromExclusions(it, ecoFriendlyBucketMap, priceMap, ECO_FRIENDLY, daysCount) }
            filterEvaluator.agencyExclusions.let { includeResultsFromExclusions(it, agencyBucketMap, priceMap, AGENCY, daysCount) }
            filterEvaluator.pickupAirportExclusions.let { includeResultsFromExclusions(it, pickupAirportBucketMap, priceMap, PICKUP_AIRPORT, daysCount) }
            filterEvaluator.dropOffAirportExclusions.let { includeResultsFromExclusions(it, dropOffAirportBucketMap, priceMap, DROP_OFF_AIRPORT, daysCount) }
            filterEvaluator.dropOffNonAirportExclusions.let { includeResultsFromExclusions(it, dropOffNonAirportBucketMap, priceMap, DROP_OFF_NON_AIRPORT, daysCount) }
            filterEvaluator.pickupNonAirportExclusions.let { includeResultsFromExclusions(it, pickupNonAirportBucketMap, priceMap, PICKUP_NON_AIRPORT, daysCount) }
            filterEvaluator.policiesExclusions.let { includeResultsFromExclusions(it, policiesBucketMap, priceMap, POLICIES, daysCount) }
            filterEvaluator.sitesExclusions.let { includeResultsFromExclusions(it, sitesBucketMap, priceMap, SITES, daysCount) }


    }

    /**
     * Replaces every map with a new empty one, dropping all entries from the previous build; it
     * must run before any step that reads the lateinit fields.
     */
    private fun initMaps() {
        carClassBucketMap = IntegerListMap()
        ecoFriendlyBucketMap = IntegerListMap()
        priceBucketMap = IntegerListMap()
        pickupAirportBucketMap = IntegerListMap()
        pickupNonAirportBucketMap = IntegerListMap()
        dropOffAirportBucketMap = IntegerListMap()
        dropOffNonAirportBucketMap = IntegerListMap()
        agencyBucketMap = IntegerListMap()
        featuresBucketMap = IntegerListMap()
        sitesBucketMap = IntegerListMap()
        policiesBucketMap = IntegerListMap()
        priceMap = HashMap()
    }

    // adds the result index to the bucket's list, creating the list when the bucket is empty
    private fun insertResultInBucket (bucketMap: IntegerListMap, bucketIndex: Int, result: CarSearchResult) {
        // A result without an index adds nothing to any bucket.
        val resultIndex = result.index ?: return
        // Example: with bucket 3 empty, result index 7 gives {3: [7]}; a later result with index 9
        // gives {3: [7, 9]}. The same index added twice is listed twice.
        bucketMap[bucketIndex]?.also { it.add(resultIndex) } ?: bucketMap.put(bucketIndex, mutableListOf(resultIndex))
    }

    /**
     * A null list adds nothing; a result whose list is [1, 4] is added to bucket 1 and to bucket
     * 4.
     */
    private fun saveResultInBucket(filter: List<Int>?, bucketMap: IntegerListMap, result: CarSearchResult) {
        filter?.forEach { index ->
            insertResultInBucket(bucketMap, index, result)
        }
    }

    private fun saveResultInPriceMap(priceMap: MutableMap<Int, Int>, result: CarSearchResult?, daysCount: Int) {
        val index = result?.index
        if (result != null && index != null) {
            // The price option read from preferences turns the result and the rental day count
            // into a BigDecimal, and PriceUtils then turns that into the Int kept in the map.
            val displayPrice : BigDecimal = PreferenceAccess.getCarsPriceOption().getDisplayPrice(result, daysCount)
            // the null assertion is okay, because we checked that the index is not null.
            priceMap[index!!] = PriceUtils.getSearchDisplayPrice(displayPrice)
        }
    }





    /**
     * The returned Single is lazy: nothing runs until it is subscribed to, and then the whole
     * build runs on the subscribing thread. synchronized(this) keeps two builds from resetting and
     * filling the shared maps at the same time, and the inner chain is finished with blockingGet
     * so its steps all complete while the lock is held.
     */
    fun getDynamicFilterData(activeResults: List<CarSearchResult>, filterEvaluator: CarExclusionFilter, daysCount: Int): Single<CarFilterData2> {
        return Single.fromCallable {
            synchronized(this) {
                Single.just(activeResults)
                .map {
                    // Resetting here, inside the lock, means each build starts from empty maps.
                    initMaps()
                    it.forEach { result ->
                        with(result.filterBuckets) {
                            saveResultInBucket(carClass, carClassBucketMap, result)
                            saveResultInBucket(ecoFriendly, ecoFriendlyBucketMap, result)
                            insertResultInBucket(priceBucketMap, price, result)
                            saveResultInBucket(pickUpAirport, pickupAirportBucketMap, result)
                            saveResultInBucket(pickUpNonAirport, pickupNonAirportBucketMap, result)
                            saveResultInBucket(dropOffAirport, dropOffAirportBucketMap, result)
                            saveResultInBucket(dropOffNonAirport, dropOffNonAirportBucketMap, result)
                            saveResultInBucket(agency, agencyBucketMap, result)
                            saveResultInBucket(features, featuresBucketMap, result)
                            saveResultInBucket(sites, sitesBucketMap, result)
                            saveResultInBucket(policies, policiesBucketMap, result)

                            // Every active result with an index also gets a price entry, whichever
                            // buckets it fell in.
                            saveResultInPriceMap(priceMap, result, daysCount)


                        }
                    }
                }
                .map {
                    // Runs only after all active results are filed, so exclusions are added on top
                    // of the filled maps.
                    incorporateExclusions(filterEvaluator, daysCount)
                }
                .map {
                    // Reads the maps only after both passes, so the data holds active and excluded
                    // results together.
                    buildDynamicFiltersData()
                }
                .blockingGet()
            }
        }

    }
}
