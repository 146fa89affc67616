package com.pelratra.android.dynamicfilters

import com.pelratra.android.search.iris.v1.hotels.model.filter.IrisHotelSearchValueSetFilter
import io.reactivex.rxjava3.functions.Function

// Extracts the price buckets of a value-set filter.
internal object BucketMapper : Function<IrisHotelSearchValueSetFilter, Array<IntArray>> {
    /**
     * A filter without buckets gives an empty array (an Rx map may not emit null), so it yields no
     * options.
     */
    override fun apply(filter: IrisHotelSearchValueSetFilter): Array<IntArray> = filter.buckets ?: emptyArray()
}
