/*
 * Supplies the sort-order conversion for the inline-ads base mapper by delegating every sort name
 * to the toSortType extension from SortTypeMapper2. applicationSettings is only passed on to the
 * base class.
 */
package com.pelratra.android.flights.search.mapping

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.filter.mapper.AbstractInlineAdsMapper
import com.pelratra.android.flights.generic.ResultSortOrder

/**
 * Sort name conversion is handled entirely by SortTypeMapper2.toSortType.
 */
internal class SortTypeMapper(applicationSettings: ApplicationSettings) :
    AbstractInlineAdsMapper<ResultSortOrder>(applicationSettings), SortTypeMapper2 {

    override fun getSortType(value: String) = value.toSortType()
}
