package com.pelratra.android.search.iris.v1.hotels.model.filter

import com.pelratra.android.filter.item.CompositeFilterBase

/**
 * How the selected items of a value set filter combine: the same two methods as every composite
 * filter's.
 */
typealias CombinationMethod = CompositeFilterBase.CombinationMethod
