/*
 * Filter option that adds an optional cheapest price to the FilterItem fields.
 */
package com.pelratra.android.hotels.search.filter.data

interface PricedFilterItem : FilterItem {

    val cheapestPrice: Int?

}
