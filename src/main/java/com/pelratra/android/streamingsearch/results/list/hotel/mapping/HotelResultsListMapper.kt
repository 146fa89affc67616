/*
 * Turns one hotel search state into the flat, ordered list of items that the results screen shows.
 * `map` wraps the state in a `HotelResultsViewState` and then appends, in a fixed order, optional
 * header banners, the results mixed with ads, the no-or-low-results block, similar results and an
 * optional footer. Mapping the results yields a position counter, and that counter is handed to
 * the similar results so their positions carry on after the main list. The click callbacks on
 * several items call back into `HotelSearchController` to set or clear filters.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.mapping

import android.app.Application
import android.view.View
import com.pelratra.android.FlavorChecker
import com.pelratra.android.common.AppConfig
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.account.AccountDataStore
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.PriceUtils
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.hotels.filters.viewmodel.RankingCriteriaTerms
import com.pelratra.android.hotels.search.HotelSearchLiveData
import com.pelratra.android.hotels.search.controller.HotelSearchController
import com.pelratra.android.ads.inlineads.placement.model.PlacedInlineAd
import com.pelratra.android.q1.priceclass.StarRatingPriceClassDescriber
import com.pelratra.android.search.common.model.HotelResultItem
import com.pelratra.android.search.hotels.model.HotelSearchState
import com.pelratra.android.search.hotels.model.HotelSort
import com.pelratra.android.search.hotels.model.ListVisibility
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.CheaperOptionsBannerItem
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.DealsBannerItem
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.DisclaimerHeaderItem
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.DisplayMessagesItem
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.EuropeanDisclaimerItem
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelAdItem
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.ImpressumFooterItem
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.InlineAdItem
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.MessageModel
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.NoOrLowResultsItems
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.NumberOfResultsBanner
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.PolicyBannerItem
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.PrivateDealsTeaser
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.SimilarResultsTitleItem
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.TopDestinationsItem
import com.pelratra.android.streamingsearch.service.SearchFatalType
import com.pelratra.android.swoodoo.R

/**
 * The constructor property `search` is the `HotelSearchLiveData`. Inside `map`, the parameter of
 * the same name shadows it, but the private generators below read the LiveData.
 */
class HotelResultsListMapper(
    private val buildConfigHelper: FlavorChecker,
    private val applicationSettings: ApplicationSettings,
    private val hotelSearchController: HotelSearchController,
    private val search: HotelSearchLiveData,
    private val application: Application,
    private val appConfig: AppConfig,
    private val accountPreferencesStorage: AccountDataStore,
    private val priceClassDescriptionProvider: StarRatingPriceClassDescriber,
    private val hotelMapper: HotelResultMapper
) : StayResultsMapper {

    /**
     * The order of the calls below is the order of the items on screen. Every generator is handed
     * the same view state, built once per call.
     */
    override fun map(
        search: HotelSearchState,
        resultClickAction: (View, StayResult, Int, Int, VestigoStayResultDetailsTapSource?) -> Unit,
        priceAlertClickAction: (View, StayResult, Int?) -> Unit
    ): List<ListItem> =
        HotelResultsViewState(search, applicationSettings, resultClickAction, priceAlertClickAction).let { data ->
            mutableListOf<ListItem>().apply {
                // `listOfNotNull` drops each banner whose generator returned null, so only
                // applicable headers appear, in this order.
                addAll(
                    listOfNotNull<ListItem>(
                        generateTopDestinations(data),
                        generateHotelDealsPlaceholder(data),
                        generateFrenchTermsDisclaimerHeader(data),
                        generateEuropeanTermsDisclaimer(data),
                        generateNumberOfResultsBanner(data),
                        generateSimpleDisplayMessageBanner(data),
                        generateMultipleDisplayMessagesBanner(data),
                        generateFilterHint(data),
                        generatePrivateDealsTeaser(data),
                        generateTravelPolicyBanner(data)
                    )
                )
                // The first value holds the mapped items, and the second holds the next position.
                // For example, three mapped items starting from 0 give 3.
                val resultsAndAds = generateResultsAndAds(data)
                addAll(resultsAndAds.first)
                addAll(generateNoOrLowResultsData(data))
                // Similar results start numbering at the position left after the main results, so
                // positions continue across both lists.
                addAll(generateLowOrNoResultsSimilarResults(data, resultsAndAds.second))
                generateFrenchTermsDisclaimerFooter(data)?.let { add(it) }
            }
        }

    private fun generateTopDestinations(mappingData: HotelResultsViewState): ListItem? {
        // This is false when the request or its location is null, when the search is not a region
        // or country search, when the fatal type is `UNEXPECTED`, or when the filter has no
        // cities.
        val hasChildlessDestinations = mappingData.request?.location?.let { location ->
            location.isRegionOrCountrySearch && mappingData.fatal != SearchFatalType.UNEXPECTED && mappingData.filterData?.cities != null
        } ?: false

        return if (hasChildlessDestinations) {
            // `filterData` is non-null here because the flag above required `filterData?.cities`
            // to be non-null. The item receives the result of `deepCopy` rather than the view
            // state's own `filterData`.
            val destinationData = mappingData.filterData!!.deepCopy()
            // Only cities that are enabled and have a positive count are kept. If none qualify, no
            // item is produced.
            val childlessDestinationsFilter = destinationData.cities.filter {
                it.isEnabled && it.count > 0
            }

            if (childlessDestinationsFilter.isNotEmpty()) {
                // The title uses `cityName` and falls back to `displayName` when that is null.
                // Tapping a destination applies the chosen filter through the controller.
                TopDestinationsItem(
                    (mappingData.request!!.location!!.cityName ?: mappingData.request!!.location!!.displayName),
                    destinationData,
                    childlessDestinationsFilter,
                    clickAction = { _, filter -> hotelSearchController.setFilter(filter) },
                    context = application
                )
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * The deals banner appears only when the sort is `DEALS`.
     */
    private fun generateHotelDealsPlaceholder(mappingData: HotelResultsViewState): ListItem? =
        if (mappingData.sort == HotelSort.DEALS) DealsBannerItem() else null

    /**
     * This is driven by the same `isFrenchTermsRequired` flag as the footer, so the header and
     * footer appear together.
     */
    private fun generateFrenchTermsDisclaimerHeader(mappingData: HotelResultsViewState): ListItem? = if (mappingData.isFrenchTermsRequired) {
        DisclaimerHeaderItem(
            RankingCriteriaTerms.RANKING_CRITERIA_FRENCH_TERMS,
            application
        )
    } else {
        null
    }

    /**
     * With `FEATURED` sort, the V2 banner shows whenever European terms are required. With
     * `CHEAPEST`, the other banner shows only on the Hotelscombined flavor. Any other sort shows
     * nothing.
     */
    private fun generateEuropeanTermsDisclaimer(mappingData: HotelResultsViewState): ListItem? = when {
        mappingData.sort == HotelSort.FEATURED && mappingData.isEuropeanTermsRequired -> {
            EuropeanDisclaimerItem(R.string.HOTEL_CMA_COMPLIANCE_BANNER_V2, applicationSettings.companyURL)
        }
        mappingData.sort == HotelSort.CHEAPEST && mappingData.isEuropeanTermsRequired && buildConfigHelper.isHotelscombined -> {
            EuropeanDisclaimerItem(R.string.HOTEL_CMA_COMPLIANCE_BANNER_CHEAPEST, applicationSettings.companyURL)
        }
        else -> null
    }

    /**
     * The banner needs all three conditions: the Hotelscombined flavor, a complete search and a
     * positive visible count. For example, a complete search with 0 visible results gives null.
     */
    private fun generateNumberOfResultsBanner(mappingData: HotelResultsViewState): ListItem? =
        if (!buildConfigHelper.isHotelscombined || !mappingData.isSearchComplete || mappingData.visibleResultsCount <= 0) {
            null
        } else {
            NumberOfResultsBanner(mappingData.nightCount, mappingData.visibleResultsCount, application)
        }

    /**
     * This and the next generator split on the message count. Exactly one message gives
     * `MessageModel`, two or more give `DisplayMessagesItem`, and zero gives neither.
     */
    private fun generateSimpleDisplayMessageBanner(mappingData: HotelResultsViewState): ListItem? =
        if (mappingData.displayMessages.size != 1) {
            null
        } else {
            MessageModel(mappingData.displayMessages.single(), application)
        }

    private fun generateMultipleDisplayMessagesBanner(mappingData: HotelResultsViewState): ListItem? =
        if (mappingData.displayMessages.size <= 1) {
            null
        } else {
            DisplayMessagesItem(mappingData.displayMessages, application)
        }

    /**
     * The first matching case wins. For example, visibility `V1` suppresses the hint even when 4
     * cheaper results are hidden. A cheapest hidden price that `PriceUtils.isInfoPrice` accepts
     * also suppresses it.
     */
    private fun generateFilterHint(mappingData: HotelResultsViewState): ListItem? {
        val itemCount = when {
            mappingData.noOrLowResultsStatus == ListVisibility.V1 -> 0
            mappingData.visibleResultsCount == 0 -> 0
            mappingData.cheaperResultsHiddenByFilters <= 0 -> 0
            PriceUtils.isInfoPrice(mappingData.cheapestResultHiddenByFilters) -> 0
            else -> mappingData.cheaperResultsHiddenByFilters
        }

        // The rounded price becomes an empty string when formatting returns null. Tapping the
        // banner clears all filters.
        return if (itemCount > 0) {
            CheaperOptionsBannerItem(
                itemCount,
                mappingData.priceOption.getRoundedDisplayPrice(
                    application,
                    mappingData.cheapestResultHiddenByFilters,
                    mappingData.currencyCode
                ).orEmpty(),
                onClickAction = { hotelSearchController.clearFilters() },
                context = application
            )
        } else {
            null
        }
    }

    /**
     * The teaser needs a private locked result and requires `Feature_Server_NoPersonalData` to be
     * off.
     */
    private fun generatePrivateDealsTeaser(mappingData: HotelResultsViewState): ListItem? =
        if (mappingData.isPrivateLockedResultAvailable && !appConfig.Feature_Server_NoPersonalData()) {
            PrivateDealsTeaser()
        } else {
            null
        }

    /**
     * The banner shows only in business trip mode with a non-empty policy list. That check is what
     * makes the `!!` below hold. A missing company name becomes an empty string.
     */
    private fun generateTravelPolicyBanner(mappingData: HotelResultsViewState): ListItem? = if (applicationSettings.isBusinessTripMode &&
        !mappingData.travelPolicySummary?.policyItems.isNullOrEmpty()
    ) {
        PolicyBannerItem(
            mappingData.travelPolicySummary!!.policyItems!!, accountPreferencesStorage.companyName.orEmpty(), application
        )
    } else {
        null
    }

    /**
     * Without a response the result is an empty list at position 0, so any similar results start
     * numbering at 0.
     */
    private fun generateResultsAndAds(mappingData: HotelResultsViewState): Pair<List<ListItem>, Int> =
        if (mappingData.isResponseAvailable) {
            mapToAnyItems(mappingData.resultsWithAds, mappingData, 0)
        } else {
            emptyList<ListItem>() to 0
        }

    // Returns the mapped items together with the position that follows the last mapped item
    private fun mapToAnyItems(results: List<HotelResultItem>, mappingData: HotelResultsViewState, initialResultPosition: Int): Pair<List<ListItem>, Int> {
        // These values are copied to locals so the price-formatting lambdas capture them directly.
        val priceOption = mappingData.priceOption
        val requestRoomCount = mappingData.requestRoomCount
        val requestNightCount = mappingData.requestNightCount
        val currencyCode = mappingData.currencyCode
        // `with(mappingData)` supplies `isStarsProhibited`, `searchId`, `filterData`, `request`
        // and the click actions without qualifiers.
        return with(mappingData) {
            results.mapIndexedNotNull { index, resultItem ->
                val listItem: ListItem? = if (resultItem is PlacedInlineAd && resultItem.ad.hsi == null) {
                    // The first formatter prices an ad from the request's room and night counts,
                    // and the second formats a given price. Both return an empty string when
                    // formatting yields null.
                    InlineAdItem(
                        resultItem,
                        priceFormattingFunction = {
                            priceOption.getRoundedDisplayPrice(
                                application,
                                it.generatePrice(requestRoomCount, requestNightCount),
                                currencyCode
                            ).orEmpty()
                        },
                        singlePriceFormattingFunction = { priceOption.getRoundedDisplayPrice(application, it, currencyCode).orEmpty() },
                        priceClassDescriptionProvider = priceClassDescriptionProvider
                    )
                } else if (resultItem is PlacedInlineAd) {
                    // Unlike the inline ad formatters, this one passes the formatted price through
                    // without `orEmpty`, so it can return null.
                    HotelAdItem(resultItem, isStarsProhibited, singlePriceFormattingFunction = { priceOption.getRoundedDisplayPrice(application, it, currencyCode) })
                } else if (resultItem is StayResult) {
                    // The position is the index among all input items, including dropped ones,
                    // plus the offset. For example, with an offset of 7 the third input item gets
                    // position 9.
                    hotelMapper.map(
                        resultItem,
                        index + initialResultPosition,
                        searchId,
                        filterData,
                        request,
                        mappingData.currencyCode,
                        resultClickAction,
                        priceAlertClickAction
                    )
                } else {
                    null
                }
                listItem
            }.let { it to it.size + initialResultPosition }
        }
    }

    /**
     * This returns nothing when the section is `NOT_VISIBLE`. Otherwise it maps the similar
     * results from the given position and discards the returned end position.
     */
    private fun generateLowOrNoResultsSimilarResults(
        mappingData: HotelResultsViewState,
        initialResultPosition: Int
    ): List<ListItem> = if (mappingData.noOrLowResultsStatus == ListVisibility.NOT_VISIBLE) {
        emptyList<ListItem>()
    } else {
        mapToAnyItems(mappingData.lowOrNoResultsSimilarResults, mappingData, initialResultPosition).first
    }

    /**
     * This is gated by the same visibility check as the similar results. When visible, it adds the
     * no-or-low-results item followed by the similar-results title.
     */
    private fun generateNoOrLowResultsData(mappingData: HotelResultsViewState): List<ListItem> = if (mappingData.noOrLowResultsStatus == ListVisibility.NOT_VISIBLE) {
        emptyList<ListItem>()
    } else {
        mutableListOf<ListItem>().apply {
            add(
                NoOrLowResultsItems(
                    visibleResultsCount = mappingData.visibleResultsCount,
                    filterData = mappingData.filterData,
                    currencyCode = mappingData.currencyCode,
                    isStarsProhibited = mappingData.isStarsProhibited,
                    clearFiltersAction = { hotelSearchController.clearFilters() },
                    applyFiltersAction = { _, filter ->
                        hotelSearchController.setFilter(filter)
                    },
                    cloneCurrentFilterDataFunction = { search.value?.activeFilter?.deepCopy() },
                    context = application
                )
            )
            // The title receives whether the similar results list is empty.
            add(SimilarResultsTitleItem(mappingData.isLowOrNoResultsSimilarResultsEmpty, application))
        }
    }

    private fun generateFrenchTermsDisclaimerFooter(mappingData: HotelResultsViewState): ListItem? = if (mappingData.isFrenchTermsRequired) {
        // The `!!` throws if `getServerUrl` returns null for the impressum path, so that URL must
        // resolve whenever French terms are required.
        ImpressumFooterItem(applicationSettings.getServerUrl(RankingCriteriaTerms.RANKING_CRITERIA_FRENCH_TERMS.impressumPath)!!)
    } else {
        null
    }
}
