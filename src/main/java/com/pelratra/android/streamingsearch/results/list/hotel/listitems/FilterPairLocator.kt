/*
 * Captures one option filter and its hotel filter data and returns them as an android.util.Pair on
 * every call, ignoring the Unit argument; OptionFilterClickListener uses it as its locator.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.util.Pair
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.hotels.filters.model.HotelFilterData

internal class FilterPairLocator(
    private val filter: OptionFilter,
    private val filterData: HotelFilterData,
) : (Unit) -> Pair<OptionFilter, HotelFilterData> {
    override fun invoke(unit: Unit): Pair<OptionFilter, HotelFilterData> {
        return Pair.create(filter, filterData)
    }
}
