/*
 * Declares how a newer filter model takes over selections from an older one, for a single filter
 * or for maps keyed by FilterType.
 */
package com.pelratra.android.q1.itemvisibility

import com.pelratra.android.filter.item.CompositeFilterBase
import com.pelratra.android.flights.generic.FilterType

interface FilterMerger {
    fun mergeFilters(source: CompositeFilterBase, target: CompositeFilterBase): CompositeFilterBase

    fun mergeFilters(sources: Map<FilterType, CompositeFilterBase>, targets: Map<FilterType, CompositeFilterBase>): Map<FilterType, CompositeFilterBase>
}
