/*
 * Contract for converting string-keyed filter entities into filters keyed by a caller-chosen type
 * T.
 */
package com.pelratra.android.filter.mapper

import com.pelratra.android.filter.entity.FilterEntity
import com.pelratra.android.filter.item.CompositeFilterBase

interface FilterMapper<T> {

    fun mapToFilters(filterMap: Map<String, FilterEntity>): Map<T, CompositeFilterBase>

}
