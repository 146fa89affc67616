/*
 * Priced filter option, the only item type here whose index cannot be null.
 */
package com.pelratra.android.hotels.search.filter.data

class CheapestPriceFilterItem(override val index: Int, override val isEnabled: Boolean, override val cheapestPrice: Int?, override val id: String?) : PricedFilterItem
