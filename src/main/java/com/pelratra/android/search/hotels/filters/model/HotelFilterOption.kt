/*
 * Binds each selectable hotel filter either to a generic ResultFilter (WHISKY only) or to a
 * HotelResultFilter. Both filter and getLabel try the generic filter first and use the hotel
 * filter only when it is absent.
 */
package com.pelratra.android.search.hotels.filters.model

import com.pelratra.android.search.filters.model.ResultFilter
import com.pelratra.android.search.filters.model.WhiskyBookableFilter
import com.pelratra.android.search.hotels.model.HotelSearchResult
import com.pelratra.android.search.hotels.model.StayResult

enum class HotelFilterOption constructor(private val filter: ResultFilter<HotelSearchResult>? = null, private val hotelFilter: HotelResultFilter? = null) {
    WHISKY(WhiskyBookableFilter() as ResultFilter<HotelSearchResult>),
    PRIVATE_DEALS(hotelFilter = PrivateDealFilter()),
    MOBILE_RATES(hotelFilter = MobileRateFilter()),
    HACKER_STAYS(hotelFilter = HackerStaysFilter()),
    UNDERPRICED_HOTELS(hotelFilter = UnderpricedFilter()),
    HOTEL_PRICE_PREDICTIONS(hotelFilter = PredictedPriceFilter()),
    MEMBER_RATES(hotelFilter = MemberRateFilter());

    fun <T : StayResult> filter(allResults: List<T>?): List<T> {
        if (filter != null) {
            // The generic result filter only handles HotelSearchResult instances
            val filterableResults = (allResults ?: emptyList()).filterIsInstance(HotelSearchResult::class.java)
            // With no HotelSearchResult in the input, the input itself comes back unfiltered
            // rather than empty.
            return if (filterableResults.isEmpty()) {
                allResults ?: emptyList()
            } else {
                // Only HotelSearchResult items reach the generic filter, so any other StayResult
                // types are left out of the output.
                filter.filter(filterableResults) as List<T>
            }
        }
        // No hotel filter at all, or a null list from it, becomes an empty list.
        return hotelFilter?.filter(allResults) ?: emptyList()
    }

    fun getLabel(): String {
        return filter?.name ?: hotelFilter?.name ?: ""
    }

    companion object {
        /**
         * Returns the [HotelFilterOption] whose enum name matches the given name, or null if there is none.
         */
        @JvmStatic
        fun fromPreferencesName(name: String): HotelFilterOption? {
            return values().firstOrNull { it.name == name }
        }
    }
}
