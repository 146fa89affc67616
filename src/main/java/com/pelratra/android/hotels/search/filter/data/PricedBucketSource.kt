/*
 * Exposes an optional Int-to-Int bucket map; DynamicFilterData implements it.
 */
package com.pelratra.android.hotels.search.filter.data

interface PricedBucketSource {

    val pricedBucket: Map<Int, Int>?

}
