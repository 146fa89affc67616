package com.pelratra.android.dynamicfilters

import com.pelratra.android.dynamicfilters.DynamicFilterOptionsLoader.FilterCategory
import com.pelratra.android.hotels.search.filter.data.DynamicFilterData
import com.pelratra.android.hotels.search.filter.data.Freebie
import com.pelratra.android.hotels.search.filter.data.Freebies
import com.pelratra.android.hotels.search.filter.data.PriceFilter
import com.pelratra.android.hotels.search.filter.data.PricedBucketSource
import com.pelratra.android.hotels.search.filter.data.PricedFilterItem
import com.pelratra.android.hotels.search.filter.data.ReviewFilter
import com.pelratra.android.hotels.search.filter.data.ReviewFilters
import com.pelratra.android.hotels.search.filter.data.StarFilter
import com.pelratra.android.hotels.search.filter.data.StarFilters
import com.pelratra.android.search.hotels.model.HotelSearchState
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchData
import com.pelratra.android.search.iris.v1.hotels.model.filter.IrisHotelSearchRangeFilter
import com.pelratra.android.search.iris.v1.hotels.model.filter.IrisHotelSearchValueSetFilter
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Works out, for the stays search shown, which filter options still match results and the cheapest
 * price under each. The priced bucket maps each result's index to its price; an option is enabled
 * while its bucket shares at least one index with it.
 */
class DynamicFiltersProcessor : DynamicFiltersRepository, KoinComponent {

    private val optionsLoader: DynamicFilterOptionsLoader by inject()

    /**
     * The first pass: the priced bucket plus the freebies, stars, reviews and price groups, which
     * the exposed filters show at once.
     */
    override fun getDynamicFiltersData(hotelSearch: HotelSearchState): Single<PricedBucketSource> = Single.fromCallable {
        val searchData = hotelSearch as? IrisHotelSearchData
        val pricedBucket: Map<Int, Int> = searchData?.hotelPriceList
            ?.withIndex()
            ?.associate { (index, price) -> index to price }
            ?: emptyMap()
        val filterData = searchData?.irisFilterData

        DynamicFilterData.Builder(pricedBucket = pricedBucket)
            .withFreebies(Freebies(getPricedItems(filterData?.freebies, pricedBucket).map { Freebie(it.id.orEmpty(), it.isEnabled, it.cheapestPrice, it.index) }))
            .withStars(StarFilters(getPricedItems(filterData?.stars, pricedBucket).map { StarFilter(it.index, it.isEnabled, it.cheapestPrice, it.id) }))
            .withReviews(ReviewFilters(getPricedItems(filterData?.reviews, pricedBucket).map { ReviewFilter(it.index, it.isEnabled, it.cheapestPrice, it.id) }))
            .withPrice(getPriceFilter(filterData?.price, pricedBucket))
            .build()
    }

    /**
     * The second pass adds the option lists of the full filter screens to the first pass's data.
     */
    override fun getDynamicFilterOptions(dynamicFiltersData: DynamicFilterData): Single<PricedBucketSource> {
        val pricedBucket = dynamicFiltersData.pricedBucket ?: emptyMap()
        val observers = optionsLoader.getDynamicFilterOptionObservers(pricedBucket, emptyMap(), emptyMap(), emptyMap())
        val categories = observers.keys.toList()
        return Single.zip(categories.map { observers.getValue(it) }) { lists ->
            @Suppress("UNCHECKED_CAST")
            val options = categories.mapIndexed { i, category -> category to lists[i] as List<PricedFilterItem> }.toMap()
            DynamicFilterData.Builder()
                .withDynamicFilterData(dynamicFiltersData)
                .withAmbiance(options[FilterCategory.AMBIANCE])
                .withAmenities(options[FilterCategory.AMENITIES])
                .withCities(options[FilterCategory.CITIES])
                .withLocation(options[FilterCategory.LOCATION])
                .withMore(options[FilterCategory.OTHER])
                .withNeighborhood(options[FilterCategory.NEIGHBORHOOD])
                .withPropertyType(options[FilterCategory.HOTEL_TYPE])
                .withSite(options[FilterCategory.BOOKING_SITES])
                .build()
        }
    }

    private fun getPricedItems(
        filter: IrisHotelSearchValueSetFilter?,
        pricedBucket: Map<Int, Int>
    ): List<PricedFilterItem> = optionsLoader.getDynamicFilterOptions(filter, pricedBucket).blockingGet()

    /**
     * One count per price step of the server's range: how many priced results fall in it. Null
     * without a price range.
     */
    private fun getPriceFilter(priceFilter: IrisHotelSearchRangeFilter?, pricedBucket: Map<Int, Int>): PriceFilter? {
        val buckets = priceFilter?.buckets ?: return null
        val counts = buckets.map { bucket -> bucket.count { pricedBucket.containsKey(it) } }
        val prices = pricedBucket.values
        return PriceFilter(
            counts,
            prices.minOrNull(),
            prices.maxOrNull(),
            if (prices.isEmpty()) null else prices.average().toInt()
        )
    }
}
