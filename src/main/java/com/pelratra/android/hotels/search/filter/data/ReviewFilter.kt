/*
 * Review filter option; only index and isEnabled are required, and price and id default to null.
 */
package com.pelratra.android.hotels.search.filter.data

class ReviewFilter(override val index: Int?, override val isEnabled: Boolean, override val cheapestPrice: Int? = null, override val id: String? = null) : PricedFilterItem
