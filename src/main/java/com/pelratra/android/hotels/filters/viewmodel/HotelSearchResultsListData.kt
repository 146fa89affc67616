/*
 * Holds one immutable snapshot of everything the hotel results list draws: the search progress
 * flags, the request and its result items, filter and sort state, the fallbacks used when results
 * are few or none, and the optional banners, disclaimers, hints and teasers placed around the
 * results.
 */
package com.pelratra.android.hotels.filters.viewmodel

import com.pelratra.android.k4b.TravelPolicyBanner
import com.pelratra.android.search.common.model.HotelResultItem
import com.pelratra.android.search.common.model.SearchDisplayMessage
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelSort
import com.pelratra.android.streamingsearch.results.list.DisclaimerHeaderViewModel
import com.pelratra.android.streamingsearch.results.list.ResultsPlaceholder

/**
 * Apart from the four Boolean flags, every field is nullable, so a snapshot can be built before
 * the response, filters or banners exist. Because this is a data class, equality compares all
 * twenty-three fields, and a changed snapshot can be made with copy.
 */
data class HotelSearchResultsListData(
        val isFirstPhaseComplete: Boolean,
        val isSearchComplete: Boolean,
        val isResponseAvailable: Boolean,
        val request: HotelSearchRequest?,
        val resultsWithAds: List<HotelResultItem>?,
        val filterData: HotelFilterData?,
        val lowOrNoResultsSimilarResults: List<HotelResultItem>?,
        val lowOrNoResultsData: NoOrLowResultsData?,
        val sort: HotelSort?,
        val isStarsProhibited: Boolean,
        val searchId: String?,
        val topDestinations: LocationTopDestinations<HotelFilterData>?,
        val hotelDealsPlaceholder: Placeholder?,
        val frenchTermsDisclaimerHeader: DisclaimerHeaderViewModel?,
        val frenchTermsDisclaimerFooter: ResultsPlaceholder?,
        val privateDealsTeaser: PrivateDealsTeaser?,
        val travelPolicyBanner: TravelPolicyBanner?,
        val currencyCode: String?,
        val hotelFilterHint: HotelFilterHintViewModel?,
        val europeanTermsDisclaimerBanner: EuropeanTermsDisclaimerBanner?,
        val numberOfResultsBanner: HotelNumberOfResultsBanner?,
        val displayMessages: List<SearchDisplayMessage>?
)
