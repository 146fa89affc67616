/*
 * Converts a general hotel search request into the request body sent to the IRIS hotel search
 * service. The data class carries the nine fields of HotelSearchRequest plus four IRIS-only fields
 * that start as null. toIrisRequest is the single entry point: it resolves the location first,
 * then runs each private assemble helper and copies the results into one IrisHotelSearchRequest.
 * Most helpers branch on target, so USER searches get full filters, sort options, ads and
 * messages, while CROSS_SELL and CAROUSEL_BY_PROPERTY_TYPE searches get reduced versions.
 */
package com.pelratra.android.search.iris.v1.hotels.model.request

import com.google.gson.Gson
import com.pelratra.android.FlavorChecker
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.HashUtils
import com.pelratra.android.search.common.model.SearchPageType
import com.pelratra.android.search.hotels.model.HotelPriceOption
import com.pelratra.android.search.hotels.model.HotelResultSource
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelSearchRequestDates
import com.pelratra.android.search.hotels.model.HotelSearchRequestPTC
import com.pelratra.android.search.iris.v1.hotels.model.HotelSortOption
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchLatLon
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchRequest
import com.pelratra.android.search.iris.v1.hotels.model.PriceMode
import com.pelratra.android.search.iris.v1.hotels.model.filter.FilterKey
import kotlinx.android.parcel.Parcelize

/**
 * Adapter for translating an older-flow request object to an IRIS search request.
 */
@Parcelize
data class IrisHotelRequestAdapter(
        override val dates: HotelSearchRequestDates,
        override val location: HotelSearchLocationParams,
        override val ptc: HotelSearchRequestPTC,
        override val deepLinkFilterState: String?,
        override val target: HotelResultSource,
        override val requestPrivateLockedBookingOption: Boolean,
        override val pinnedResultId: String?,
        override val pageType: SearchPageType,
        override val promoteFreeCancellation: Boolean,
        /**
         * The latitude/longitude to use during filtering.
         */
        val filterReferenceLocation: IrisHotelSearchLatLon? = null,
        /**
         * The ID to use in the search request.
         */
        val searchId: String? = null,
        /**
         * The revision of the search request.
         */
        val revision: Int? = null,
        /**
         * The price mode to use in this search, overriding the user's selected price option.
         */
        val priceModeOverride: PriceMode? = null
) : HotelSearchRequest {

    /**
     * Result caps returned by assembleMaxResults: 10,000 for a user search and 10 for a cross-sell
     * search.
     */
    companion object {
        const val REGULAR_SEARCH_MAX_RESULTS = 10_000
        const val CROSS_SELL_MAX_RESULTS = 10
    }

    /**
     * Copies only the nine interface fields, so filterReferenceLocation, searchId, revision and
     * priceModeOverride are null; call withAttributes afterwards to set them.
     */
    constructor(original: HotelSearchRequest) : this(
            original.dates,
            original.location,
            original.ptc,
            original.deepLinkFilterState,
            original.target,
            original.requestPrivateLockedBookingOption,
            original.pinnedResultId,
            original.pageType,
            original.promoteFreeCancellation
    )

    /**
     * Asks for V1 display messages only when the settings allow the fetch and the search comes
     * from the user; every other case yields null, which leaves the field unset.
     */
    private fun assembleDisplayMessages(
            applicationSettings: ApplicationSettings
    ): HotelsVersion? = when {
        applicationSettings.isDisplayMessagesFetchAllowed && target == HotelResultSource.USER ->
            HotelsVersion.V1
        else -> null
    }

    /**
     * Non-user searches get no inline ads (null); user searches choose V2 or V1 from a settings
     * flag.
     */
    private fun assembleInlineAdData(applicationSettings: ApplicationSettings): ApiVersion2? {
        return when {
            target != HotelResultSource.USER -> null
            applicationSettings.isStaysIrisInlineAdsCollatorV2 -> ApiVersion2.V2
            else -> ApiVersion2.V1
        }
    }

    /**
     * The when has no else branch, so it must cover every HotelResultSource value; adding a value
     * to that enum requires a new branch here. A carousel search returns null and so sends no cap.
     */
    private fun assembleMaxResults(): Int? = when (target) {
        HotelResultSource.USER -> REGULAR_SEARCH_MAX_RESULTS
        HotelResultSource.CROSS_SELL -> CROSS_SELL_MAX_RESULTS
        HotelResultSource.CAROUSEL_BY_PROPERTY_TYPE -> null
    }

    /**
     * A non-null priceModeOverride always wins. Otherwise the stored setting string is compared
     * with the HotelPriceOption names. For example, "NIGHTLY_TAXES" maps to
     * PER_NIGHT_PLUS_TAXES_AND_FEES, and any other string, including an unrecognised one, falls
     * through to TOTAL.
     */
    private fun assemblePriceMode(applicationSettings: ApplicationSettings) = priceModeOverride ?:
            applicationSettings.selectedHotelsPriceOption.let {
                when {
                    it == HotelPriceOption.NIGHTLY_BASE.name -> PriceMode.PER_NIGHT
                    it == HotelPriceOption.NIGHTLY_TAXES.name -> PriceMode.PER_NIGHT_PLUS_TAXES_AND_FEES
                    else -> PriceMode.TOTAL
                }
            }

    private fun assembleRequestFilterParams(
            requestLocation: LocationRequest,
            applicationSettings: ApplicationSettings
    ): IrisHotelSearchRequestFilterParams {
        // Only user searches send filter keys. A country or region location gets the
        // country/region key set, and every other location type gets the intra-city set.
        val filtersAppliedList = when {
            target != HotelResultSource.USER -> emptyList()
            requestLocation.isCountryOrRegionLocation() -> FilterKey.FILTER_KEYS_COUNTRY_REGION
            else -> FilterKey.FILTER_KEYS_INTRA_CITY
        }
        // The filter history version follows the same rule as the keys: null for non-user
        // searches, and V2 instead of V1 when contextual filters are enabled.
        val filterVersion = when {
            target == HotelResultSource.USER && applicationSettings.isStaysIrisContextualFilters -> ApiVersion.V2
            target == HotelResultSource.USER -> ApiVersion.V1
            else -> null
        }
        // filterReferenceLocation is null unless it was set through withAttributes or the primary
        // constructor.
        return IrisHotelSearchRequestFilterParams(
                point = filterReferenceLocation,
                deepLinkFilterState = deepLinkFilterState,
                // The app sends the list of filters to be applied to the request.
                filterKeys = filtersAppliedList,
                filterHistory = filterVersion
        )
    }

    /**
     * Builds the per-result options. Booking URLs are included only on the HotelsCombined flavor,
     * and approval details only in business trip mode. Cross-sell searches swap property type for
     * historic price data, because both of those flags are keyed on CROSS_SELL in opposite ways.
     */
    private fun assembleResultOptions(
            buildConfigHelper: FlavorChecker,
            applicationSettings: ApplicationSettings
    ): ResultOptions {
        val isHotelsCombined = buildConfigHelper.isHotelscombined
        val isBusinessTripMode = applicationSettings.isBusinessTripMode
        val sortOrder = ResultSortOrder.RECOMMENDED
        // The V1 mode for extra data on rental properties is requested only for user searches.
        val resultOptionsModeVersion = when {
            target == HotelResultSource.USER -> ResultOptionsMode.V1
            else -> null
        }
        val bundleVersion = ResultOptionsBundle.V1
        val viewVersion = ResultOptionsView.V1
        val approvalDetailsVersion = if (isBusinessTripMode) ApprovalDetailsVersion.V1 else null
        return ResultOptions(
                isBookingUrlIncluded = isHotelsCombined,
                bookingOptions = null,
                bookingOptionsSortMode = sortOrder,
                extraDataOnRentalProperties = resultOptionsModeVersion,
                freebies = bundleVersion,
                flags = viewVersion,
                approvalDetails = approvalDetailsVersion,
                additionalResultBadges = BadgesVersion.V1,
                isPropertyTypeIncluded = target != HotelResultSource.CROSS_SELL,
                isProviderDetailsHiddenWhenPrivateLocked = requestPrivateLockedBookingOption,
                isHistoricPriceDataIncluded = target == HotelResultSource.CROSS_SELL,
                cashBack = CashBackMode.V1.takeIf {
                    // Cash back is sent as V1 only when it is enabled and the search comes from
                    // the user; otherwise takeIf yields null.
                    applicationSettings.isCashBackEnabled && target == HotelResultSource.USER
                }
        )
    }

    /**
     * User searches get the sort options shown in the UI, and all other sources get the accessory
     * set.
     */
    private fun assembleSortOptions() = when {
        target == HotelResultSource.USER -> HotelSortOption.SORT_OPTIONS_PRESENTED_TO_THE_USER
        else -> HotelSortOption.SORT_OPTIONS_FOR_ACCESSORY_SEARCHES
    }

    /**
     * Exactly one location type is chosen, by fixed priority: the first non-null identifier wins.
     * For example, if both hotelId and cityId are set, the result is a HotelLocation. Changing the
     * order of these checks changes which location IRIS receives.
     */
    private fun toIrisLocationParams(location: HotelSearchLocationParams?): LocationRequest {
        // A null location fails immediately, before any of the request is built.
        if (location == null) throw IllegalStateException("A location is required by Iris")
        return with(location) {
            // If every identifier is null, the exception message includes the location serialised
            // with Gson to aid diagnosis.
            when {
                hotelId != null -> HotelLocation(hotelId!!)
                airportCode != null -> AirportLocation(airportCode!!)
                baseAddress != null -> AddressLocation(baseAddress!!)
                countryId != null -> CountryLocation(countryId!!)
                freeRegionId != null -> FreeRegionLocation(freeRegionId!!)
                regionId != null -> RegionLocation(regionId!!)
                landmarkId != null -> LandmarkLocation(landmarkId!!)
                neighborhoodId != null -> NeighborhoodLocation(neighborhoodId!!)
                cityId != null -> CityLocation(cityId!!)
                targetLocation != null -> PointLocation(targetLocation!!)
                else -> throw IllegalStateException("Unknown location type: " + Gson().toJson(location))
            }
        }
    }

    /**
     * Child ages are nullable strings; null and non-numeric entries are dropped. For example,
     * ["5", null, "x"] becomes [5], so childAges can end up shorter than childrenCount.
     */
    private fun toIrisRooms(ptc: HotelSearchRequestPTC): Rooms {
        return with(ptc) {
            Rooms(
                    roomCount = roomCount,
                    adultCount = adultCount,
                    childrenCount = childCount,
                    childAges = childAges.mapNotNull { it?.toIntOrNull() }
            )
        }
    }

    /**
     * Compares only the fields that define the search.
     */
    override fun equals(other: Any?): Boolean {
        // Accepts any HotelSearchRequest, not only this class. It ignores searchId, revision,
        // filterReferenceLocation, priceModeOverride, deepLinkFilterState, pageType and
        // requestPrivateLockedBookingOption, so two copies made by withAttributes with different
        // revisions compare equal.
        return when {
            other === this -> true
            other !is HotelSearchRequest -> false
            location != other.location -> false
            dates.checkIn != other.dates.checkIn -> false
            dates.checkOut != other.dates.checkOut -> false
            ptc.adultCount != other.ptc.adultCount -> false
            ptc.childCount != other.ptc.childCount -> false
            ptc.childAges != other.ptc.childAges -> false
            ptc.roomCount != other.ptc.roomCount -> false
            pinnedResultId != other.pinnedResultId -> false
            promoteFreeCancellation != other.promoteFreeCancellation -> false
            target != other.target -> false
            else -> true
        }
    }

    /**
     * Hashes the fields that define the search.
     */
    override fun hashCode(): Int {
        // Hashes a subset of the fields compared in equals (target is left out), so equal requests
        // always hash alike. Requests that differ only in target share a hash but stay unequal.
        // Every field folded in here must also be compared in equals.
        var hash = HashUtils.hashCode(location)
        hash = HashUtils.updateHash(hash, dates.checkIn)
        hash = HashUtils.updateHash(hash, dates.checkOut)
        hash = HashUtils.updateHash(hash, ptc.roomCount)
        hash = HashUtils.updateHash(hash, ptc.adultCount)
        hash = HashUtils.updateHash(hash, ptc.childCount)
        hash = HashUtils.updateHash(hash, ptc.childAges.toTypedArray())
        hash = HashUtils.updateHash(hash, pinnedResultId)
        hash = HashUtils.updateHash(hash, promoteFreeCancellation)
        return hash
    }

    fun toIrisRequest(
            applicationSettings: ApplicationSettings,
            buildConfigHelper: FlavorChecker
    ): IrisHotelSearchRequest {
        val irisLocation = toIrisLocationParams(location = location)
        // irisLocation is computed once and reused for the country/region filter check.
        // pageType.name must match a SearchEntryPoint constant, or valueOf throws
        // IllegalArgumentException. Both result caps come from assembleMaxResults.
        // isInfoResultsIncluded is false for cross-sell searches and null otherwise.
        return IrisHotelSearchRequest(
                location = irisLocation,
                checkInDate = dates.checkIn,
                checkOutDate = dates.checkOut,
                searchId = searchId,
                resultOptions = assembleResultOptions(buildConfigHelper, applicationSettings),
                revision = revision,
                rooms = toIrisRooms(ptc = ptc),
                filterParams = assembleRequestFilterParams(irisLocation, applicationSettings),
                priceMode = assemblePriceMode(applicationSettings),
                sortOptions = assembleSortOptions(),
                inlineAdData = assembleInlineAdData(applicationSettings),
                personalizedRanking = SearchVersion.V1,
                pageType = SearchEntryPoint.valueOf(pageType.name),
                isCrossSellSearch = target == HotelResultSource.CROSS_SELL,
                propertyTypeSearch = CarouselMode.V2.takeIf { target == HotelResultSource.CAROUSEL_BY_PROPERTY_TYPE },
                maxResults = assembleMaxResults(),
                nonFinalMaxResults = assembleMaxResults(),
                displayMessages = assembleDisplayMessages(applicationSettings),
                pinnedResultId = pinnedResultId,
                promoteFreeCancellation = promoteFreeCancellation,
                hotelsCombinedPlaceName = location?.placeName,
                hotelsCombinedPlaceId = location?.placeId,
                isInfoResultsIncluded = false.takeIf { target == HotelResultSource.CROSS_SELL }
        )
    }

    /**
     * Returns a copy in which only the four IRIS-only fields can change; each default argument
     * keeps the current value. For example, withAttributes(revision = 2) changes just the
     * revision. Because equals ignores these four fields, the copy still equals the original.
     */
    fun withAttributes(
            filterReferenceLocation: IrisHotelSearchLatLon? = this.filterReferenceLocation,
            searchId: String? = this.searchId,
            revision: Int? = this.revision,
            priceModeOverride: PriceMode? = this.priceModeOverride
    ) = IrisHotelRequestAdapter(
            dates = dates,
            location = location,
            ptc = ptc,
            deepLinkFilterState = deepLinkFilterState,
            target = target,
            requestPrivateLockedBookingOption = requestPrivateLockedBookingOption,
            pinnedResultId = pinnedResultId,
            pageType = pageType,
            promoteFreeCancellation = promoteFreeCancellation,
            filterReferenceLocation = filterReferenceLocation,
            searchId = searchId,
            revision = revision,
            priceModeOverride = priceModeOverride
    )

}
