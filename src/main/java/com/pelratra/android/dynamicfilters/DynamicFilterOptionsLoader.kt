/*
 * Turns the search's value-set filters into one priced option per bucket for each filter category.
 * BucketMapper supplies a filter's buckets, and each bucket's ids pick entries from the dynamic
 * filter bucket map. Optional per-option exclusions then drop ids, and the lowest remaining price,
 * plus whether any id is left, make a CheapestPriceFilterItem. Filter data and price lists are
 * read from the search live data at call time.
 */
package com.pelratra.android.dynamicfilters

import com.pelratra.android.hotels.search.HotelSearchLiveData
import com.pelratra.android.hotels.search.filter.data.CheapestPriceFilterItem
import com.pelratra.android.hotels.search.filter.data.Freebies
import com.pelratra.android.hotels.search.filter.data.PricedFilterItem
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchData
import com.pelratra.android.search.iris.v1.hotels.model.filter.IrisHotelSearchValueSetFilter
import io.reactivex.rxjava3.core.Single

class DynamicFilterOptionsLoader(
        val priceFormatter: PriceFormatter,
        private val searchData: HotelSearchLiveData,
        private val schedulersProvider: app.rx.SchedulersProvider
) {

    enum class FilterCategory {
        AMBIANCE,
        AMENITIES,
        CITIES,
        LOCATION,
        OTHER,
        NEIGHBORHOOD,
        HOTEL_TYPE,
        BOOKING_SITES;
    }

    /**
     * Null unless the current search value is an IrisHotelSearchData, and every category then gets
     * an empty option list.
     */
    private val irisFilterData get() = (searchData.value as? IrisHotelSearchData)?.irisFilterData
    val dynamicFilters get() = searchData.value?.dynamicFilters
    val moreDynamicFilter get() = dynamicFilters?.more

    /**
     * Keeps the map entries whose keys are in the option's bucket, and a null bucket gives an
     * empty map. For bucket [3, 5, 9] and map {3=120, 9=80, 12=60}, the result is {3=120, 9=80}.
     */
    private fun getActivePricedBucket(
            serverCategoryBucket: IntArray?,
            dynamicFilterBucket: Map<Int, Int>
    ): Map<Int, Int> = serverCategoryBucket
            ?.let { dynamicFilterBucket.filterKeys(it::contains) }
            ?: HashMap()

    /**
     * Null or empty input gives null rather than a price, so a bucket with no matches shows no
     * price.
     */
    private fun getCheapestPrice(activePricedBucket: Collection<Int>?): Int? = if (activePricedBucket.isNullOrEmpty()) {
        null
    } else {
        activePricedBucket.min()
    }

    // Looks up the search's price of each remaining bucket entry; falls back to the given prices without a price list.
    private fun getExclusionPrices(exclusionBucket: List<Int>, defaultPrices: Collection<Int>): Collection<Int> {
        // Reads the price list from the current search value. Without a list, the caller's prices,
        // which still include excluded entries, are returned.
        val hotelPriceList = (searchData.value as IrisHotelSearchData).hotelPriceList ?: return defaultPrices
        return exclusionBucket.map { hotelPriceList[it] }
    }

    /**
     * Null data, a null list or no matching id gives null.
     */
    fun getCheapestPriceForFreebie(dynamicFilterData: Freebies?, filterId: String?): Int? =
            dynamicFilterData?.freebies?.firstOrNull { it.id == filterId }?.cheapestPrice

    /**
     * True only when a freebie with this id exists and is enabled, and missing data or a missing
     * id gives false.
     */
    fun isFreebieEnabled(dynamicFilterData: Freebies?, filterId: String?) =
            dynamicFilterData?.freebies?.firstOrNull { it.id == filterId }?.isEnabled == true

    /**
     * Option indexes are bucket positions, which also index the filter's items and the exclusions
     * map.
     */
    fun getDynamicFilterOptions(
            filter: IrisHotelSearchValueSetFilter?,
            dynamicFilterBucket: Map<Int, Int>?,
            exclusions: Map<Int, List<Int>> = emptyMap(),
    ): Single<List<PricedFilterItem>> = if (filter != null && dynamicFilterBucket != null) {
        Single.just(filter)
                .map(BucketMapper)
                .map { buckets ->
                    buckets.map { bucket ->
                        getActivePricedBucket(bucket, dynamicFilterBucket)
                    }
                }
                .map { activePricedBuckets ->

                    activePricedBuckets.mapIndexed { index, set ->

                        val optionExclusions = exclusions[index] ?: emptyList()
                        // Excluded ids are removed before enablement is decided, so an option
                        // whose matches are all excluded is disabled.
                        val keys = set.keys.minus(optionExclusions).toList()
                        // With exclusions, prices come from the search's price list for the
                        // remaining ids. In the example, excluding 9 leaves only id 3, priced by
                        // its price list entry.
                        val cheapestPrice = getCheapestPrice(if (optionExclusions.isNotEmpty()) {
                            getExclusionPrices(keys, set.values)
                        } else {
                            set.values
                        })

                        // The item id is null when the filter's items are null.
                        CheapestPriceFilterItem(
                                index,
                                isEnabled(keys),
                                cheapestPrice,
                                filter.items?.get(index)?.id
                        )
                    }
                }
    } else {
        // A null filter or a null bucket map gives an empty list, not an error.
        Single.just(emptyList())
    }

    /**
     * Each category's Single does its mapping on the IO scheduler once subscribed, and only
     * neighborhood, hotel type and booking sites receive exclusions.
     */
    fun getDynamicFilterOptionObservers(
            dynamicFilterBucket: Map<Int, Int>,
            neighborhoodExclusions: Map<Int, List<Int>>,
            propertyTypeExclusions: Map<Int, List<Int>>,
            bookingSiteExclusions: Map<Int, List<Int>>
    ) = mapOf(
            FilterCategory.AMBIANCE to getDynamicFilterOptions(irisFilterData?.ambiance, dynamicFilterBucket).subscribeOn(schedulersProvider.io()),
            FilterCategory.AMENITIES to getDynamicFilterOptions(irisFilterData?.amenities, dynamicFilterBucket).subscribeOn(schedulersProvider.io()),
            FilterCategory.CITIES to getDynamicFilterOptions(irisFilterData?.cities, dynamicFilterBucket).subscribeOn(schedulersProvider.io()),
            FilterCategory.LOCATION to getDynamicFilterOptions(irisFilterData?.cityOnly, dynamicFilterBucket).subscribeOn(schedulersProvider.io()),
            FilterCategory.OTHER to getDynamicFilterOptions(irisFilterData?.other, dynamicFilterBucket).subscribeOn(schedulersProvider.io()),
            FilterCategory.NEIGHBORHOOD to getDynamicFilterOptions(irisFilterData?.neighborhood, dynamicFilterBucket, neighborhoodExclusions).subscribeOn(schedulersProvider.io()),
            FilterCategory.HOTEL_TYPE to getDynamicFilterOptions(irisFilterData?.hotelType, dynamicFilterBucket, propertyTypeExclusions).subscribeOn(schedulersProvider.io()),
            FilterCategory.BOOKING_SITES to getDynamicFilterOptions(irisFilterData?.bookingSites, dynamicFilterBucket, bookingSiteExclusions).subscribeOn(schedulersProvider.io())
    )

    fun getMoreDynamicOption(moreOptionsList: List<PricedFilterItem>?, id: String?): PricedFilterItem? = moreOptionsList?.firstOrNull { it.id == id }

    /**
     * A null list or an index past its end counts as disabled.
     */
    fun isEnabled(filters: List<PricedFilterItem>?, index: Int): Boolean = filters != null && filters.size > index && filters[index].isEnabled

    fun isEnabled(activeBucket: Collection<Int>?): Boolean = activeBucket != null && activeBucket.isNotEmpty()
}
