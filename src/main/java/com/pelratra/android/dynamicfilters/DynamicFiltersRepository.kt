/*
 * Declares the contract for loading dynamic filter price buckets: both operations emit a
 * PricedBucketSource once, one from existing dynamic filter data and one from a hotel search
 * state.
 */
package com.pelratra.android.dynamicfilters

import com.pelratra.android.hotels.search.filter.data.DynamicFilterData
import com.pelratra.android.hotels.search.filter.data.PricedBucketSource
import com.pelratra.android.search.hotels.model.HotelSearchState
import io.reactivex.rxjava3.core.Single

interface DynamicFiltersRepository {
    fun getDynamicFilterOptions(dynamicFiltersData: DynamicFilterData): Single<PricedBucketSource>
    fun getDynamicFiltersData(hotelSearch: HotelSearchState): Single<PricedBucketSource>
}
