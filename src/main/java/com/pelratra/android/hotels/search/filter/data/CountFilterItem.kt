/*
 * Filter option that carries a count instead of a price; the id defaults to null.
 */
package com.pelratra.android.hotels.search.filter.data

class CountFilterItem(override val index: Int?, override val isEnabled: Boolean, val count: Int, override val id: String? = null) : FilterItem
