/*
 * Freebie option; the only item type here whose id is required. The index defaults to null.
 */
package com.pelratra.android.hotels.search.filter.data

class Freebie(override val id: String, override val isEnabled: Boolean, override val cheapestPrice: Int?, override val index: Int? = null) : PricedFilterItem
