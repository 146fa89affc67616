/*
 * Takes one snapshot of a hotel search state and the app settings as read-only values for building
 * the hotel results list. Every property is read once, when the object is built, with defaults
 * filling in when the request or its parts are null. The two click callbacks are simply carried
 * along, with the same signatures that HotelResultMapper.map takes.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.mapping

import android.view.View
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.search.common.model.HotelResultItem
import com.pelratra.android.search.common.model.SearchDisplayMessage
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelPriceOption
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelSearchState
import com.pelratra.android.search.hotels.model.HotelSort
import com.pelratra.android.search.hotels.model.ListVisibility
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.streamingsearch.model.TravelPolicySummary
import com.pelratra.android.streamingsearch.service.SearchFatalType
import java.math.BigDecimal

/**
 * Nothing here reads the search again after construction, so later changes to the search state
 * need a new instance.
 */
internal class HotelResultsViewState(search: HotelSearchState,
                            applicationSettings: ApplicationSettings,
                            val resultClickAction: (view: View, result: StayResult, position: Int, vestigoPosition: Int, tapSource: VestigoStayResultDetailsTapSource?) -> Unit,
                            val priceAlertClickAction: (view: View, result: StayResult, position: Int?) -> Unit) {

    companion object {
        const val DEFAULT_DAY_COUNT = 1
        const val DEFAULT_ROOM_COUNT = 1
    }

    val isResponseAvailable: Boolean = search.isSafePollResponseAvailable
    val request: HotelSearchRequest? = search.request
    /**
     * The night count falls back to DEFAULT_DAY_COUNT when the request or its dates are null, so a
     * state with no request gives 1.
     */
    val requestNightCount: Int = request?.dates?.dayCount ?: DEFAULT_DAY_COUNT
    val requestRoomCount: Int = request?.ptc?.roomCount ?: DEFAULT_ROOM_COUNT
    val isPrivateLockedResultAvailable: Boolean = search.isPrivateLockedResultAvailable
    val filterData: HotelFilterData? = search.activeFilter
    val noOrLowResultsStatus: ListVisibility = search.noOrLowResultsStatus
    val sort: HotelSort? = search.sort
    val isStarsProhibited: Boolean = search.isStarsProhibited
    val visibleResultsCount: Int = search.visibleResultsCount
    val fatal: SearchFatalType? = search.fatal

    val searchId: String? = search.searchId

    val currencyCode: String = search.currencyCode ?: ""

    /**
     * HotelPriceOption.valueOf throws IllegalArgumentException if the stored setting does not
     * exactly match a constant name.
     */
    val priceOption: HotelPriceOption = HotelPriceOption.valueOf(applicationSettings.selectedHotelsPriceOption)

    val resultsWithAds: List<HotelResultItem> = search.visibleResultsWithAds

    /**
     * Ads count here, so a list holding only ads still counts as having a result and can turn on
     * the disclaimer flags below.
     */
    val isAtLeastOneResult: Boolean = resultsWithAds.isNotEmpty()

    /**
     * This flag is to show the correct disclaimer section.
     */
    val isFrenchTermsRequired = isAtLeastOneResult && applicationSettings.isRankingCriteriaFrenchTermsRequired

    /**
     * This flag is to show the correct disclaimer section.
     */
    val isEuropeanTermsRequired = isAtLeastOneResult && !isFrenchTermsRequired && applicationSettings.isRankingCriteriaEuropeanTermsRequired

    val travelPolicySummary: TravelPolicySummary? = search.travelPolicySummary

    /**
     * This comes from the response, while requestNightCount comes from the request, so the two can
     * differ.
     */
    val nightCount: Int = search.responseNumNights

    val isSearchComplete: Boolean = search.isSearchComplete

    val displayMessages: List<SearchDisplayMessage> = search.displayMessages

    val cheaperResultsHiddenByFilters: Int = search.cheaperResultsHiddenByFilters

    val cheapestResultHiddenByFilters: BigDecimal? = search.cheapestResultHiddenByFilters

    /**
     * Similar results are kept only while the no-or-low-results section is visible; when it is
     * NOT_VISIBLE the list is empty.
     */
    val lowOrNoResultsSimilarResults: List<StayResult> =
            search.resultsSimilarToNoOrLowRemaining.takeIf { noOrLowResultsStatus != ListVisibility.NOT_VISIBLE }
                    ?: emptyList()

    /**
     * This is also true whenever the section is hidden, because the list above is emptied in that
     * case.
     */
    val isLowOrNoResultsSimilarResultsEmpty = lowOrNoResultsSimilarResults.isEmpty()

    val isMetricUnits: Boolean = applicationSettings.isMetric
}
