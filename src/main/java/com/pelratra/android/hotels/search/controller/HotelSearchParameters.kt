/*
 * Builds the flat string-to-string parameter maps sent for hotel streaming searches, instasearch,
 * instasearch verification and result polling. Each public builder starts from an empty HashMap
 * and runs some of the shared private helpers: location, dates, rooms and guests, currency and
 * price mode, place, and locked booking options. It then adds its own keys. Every write goes
 * through addParameter, which skips null values, so a missing request field leaves its key out
 * instead of sending an empty value. Several helpers fetch ApplicationSettings from Koin on every
 * call, so Koin must be started before any builder runs.
 */
package com.pelratra.android.hotels.search.controller

import com.google.gson.Gson
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.DateParser
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.filters.model.filterstate.HotelFilterState
import com.pelratra.android.search.hotels.model.HotelResultSource
import com.pelratra.android.search.hotels.model.HotelPriceOption
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest
import com.pelratra.android.streamingsearch.model.ApiVersion
import org.koin.java.KoinJavaComponent.get

/**
 * Only the companion functions are usable; the private constructor and the throwing init block
 * together prevent any instance from being made.
 */
@Suppress("UtilityClass")
class HotelSearchParameters private constructor() {
    companion object {

        /**
         * Result cap used when a search is cross-sell or a polled request targets anything other
         * than USER; it is written under both c and nc.
         */
        private const val CROSS_SELL_MAX_NUMBER_RESULTS = "10"
        /**
         * Result cap for ordinary user searches, and for polling when no request is available.
         */
        private const val DEFAULT_MAX_NUMBER_RESULTS = "10000"
        private const val INSTASEARCH_PARAMETER_INSTASEARCH_TRIGGER = "instasearch_trigger"
        private const val LOCATION_TYPE = "point"
        private const val PARAMETER_PAGE_TYPE = "pageType"
        private const val POLL_PARAMETER_SEARCH_ID = "searchid"
        private const val SEARCH_PARAMETER_ADDRESS = "baseAddress"
        private const val SEARCH_PARAMETER_ADULT_COUNT = "numAdults"
        private const val SEARCH_PARAMETER_CHEAPEST_PROVIDER_DATA = "cheapestProviderData"
        private const val SEARCH_PARAMETER_CHECKOUT_DATE = "checkout_date_canon"
        private const val SEARCH_PARAMETER_CHECK_IN_DATE = "checkin_date_canon"
        private const val SEARCH_PARAMETER_CHILD_AGE_PREFIX = "childAge"
        private const val SEARCH_PARAMETER_CHILD_COUNT = "numChildren"
        private const val SEARCH_PARAMETER_CITY_ID = "citycode"
        private const val SEARCH_PARAMETER_COUNTRY_ID = "countryId"
        private const val SEARCH_PARAMETER_CROSS_SELL_SEARCH = "isCrossSellSearch"
        private const val SEARCH_PARAMETER_CURRENCY_CODE = "currency"
        private const val SEARCH_PARAMETER_ENCODED_FILTER_STATE = "fs"
        private const val SEARCH_PARAMETER_FILTER_HISTORY = "filterHistory"
        private const val SEARCH_PARAMETER_FILTER_STATE = "filterState"
        private const val SEARCH_PARAMETER_FREE_REGION_ID = "freeRegionId"
        private const val SEARCH_PARAMETER_HOTEL_ID = "selectedHotel"
        private const val SEARCH_PARAMETER_LANDMARK_ID = "lmid"
        private const val SEARCH_PARAMETER_LATITUDE = "lat"
        private const val SEARCH_PARAMETER_LOCATION_TYPE = "locationType"
        private const val SEARCH_PARAMETER_LONGITUDE = "long"
        /**
         * This key and the nc key below always receive the same maxResults string in every builder
         * that sets them.
         */
        private const val SEARCH_PARAMETER_MAX_NUMBER_OF_RESULTS = "c"
        private const val SEARCH_PARAMETER_MAX_NUMBER_OF_RESULTS_N = "nc"
        private const val SEARCH_PARAMETER_NEIGHBORHOOD_ID = "nhid"
        private const val SEARCH_PARAMETER_PINNED_RESULT_ID = "pinnedResultId"
        private const val SEARCH_PARAMETER_PLACE_ID = "placeId"
        private const val SEARCH_PARAMETER_PLACE_NAME = "placeName"
        private const val SEARCH_PARAMETER_PRICE_MODE = "filterPriceMode"
        private const val SEARCH_PARAMETER_PRIVATE_LOCKED_BOOKING_OPTIONS = "privateLockedBookingOptions"
        private const val SEARCH_PARAMETER_REGION_ID = "regionId"
        private const val SEARCH_PARAMETER_ROOM_COUNT = "rooms"
        private const val SEARCH_PROMOTE_FREE_CANCELLATION = "promoteFreeCancellation"

        /**
         * Produces the parameters for a full search. The helpers fill location, dates, guests,
         * currency, place and booking options first, then the search-specific keys follow. All
         * keys written here are distinct, so the order of the steps does not cause overwrites.
         */
        @JvmStatic
        @Suppress("AvoidComplexExpression")
        fun buildParametersForSearch(
            request: StreamingHotelSearchRequest,
            hotelFilterState: String?,
            crossSellSearch: Boolean,
            filterHistory: ApiVersion,
        ): Map<String, String> {
            val params = request.locationParams
            val targetLocation = params.targetLocation
            // locationType, lat and long are all null together when there is no target location,
            // so the three keys are either all sent or all omitted.
            val locationType = if (targetLocation == null) null else LOCATION_TYPE
            val lat = targetLocation?.latitude?.toString()
            val lng = targetLocation?.longitude?.toString()
            val applicationSettings = get<ApplicationSettings>(ApplicationSettings::class.java)
            // A null filter state falls back to a default HotelFilterState serialized with Gson,
            // using the user's metric setting.
            val filterState = hotelFilterState
                ?: Gson().toJson(HotelFilterState(applicationSettings.isMetric))
            val isCrossSellSearch = crossSellSearch.toString()
            // Example: crossSellSearch true gives maxResults "10" and cheapestProviderData
            // "false"; false gives "10000" and "true".
            val maxResults = if (isCrossSellSearch.toBoolean()) CROSS_SELL_MAX_NUMBER_RESULTS else DEFAULT_MAX_NUMBER_RESULTS
            val cheapestProviderData = (!isCrossSellSearch.toBoolean()).toString()
            val result = hashMapOf<String, String>()
            buildLocationParameters(result, request)
            buildDateParameters(result, request)
            buildPTCParameters(result, request)
            buildCurrencyAndPriceModeParameters(result)
            buildHcPlaceParameters(result, request)
            addPrivateLockedBookingOptions(result, request)
            result.addParameter(SEARCH_PARAMETER_LOCATION_TYPE, locationType)
            result.addParameter(SEARCH_PARAMETER_LATITUDE, lat)
            result.addParameter(SEARCH_PARAMETER_LONGITUDE, lng)
            result.addParameter(SEARCH_PARAMETER_CROSS_SELL_SEARCH, isCrossSellSearch)
            result.addParameter(SEARCH_PARAMETER_FILTER_STATE, filterState)
            result.addParameter(SEARCH_PARAMETER_ENCODED_FILTER_STATE, request.encodedInitialFilterState)
            result.addParameter(PARAMETER_PAGE_TYPE, request.pageType.apiKey)
            result.addParameter(SEARCH_PARAMETER_MAX_NUMBER_OF_RESULTS, maxResults)
            result.addParameter(SEARCH_PARAMETER_MAX_NUMBER_OF_RESULTS_N, maxResults)
            result.addParameter(SEARCH_PARAMETER_CHEAPEST_PROVIDER_DATA, cheapestProviderData)
            result.addParameter(SEARCH_PARAMETER_PINNED_RESULT_ID, request.pinnedResultId)
            result.addParameter(SEARCH_PROMOTE_FREE_CANCELLATION, request.promoteFreeCancellation.toString())
            result.addParameter(SEARCH_PARAMETER_FILTER_HISTORY, filterHistory.key)
            return result
        }

        /**
         * Instasearch parameters differ from a full search in several ways. They have no place,
         * coordinates, cross-sell, result-cap or pinned-result keys. filterState is always the
         * default state, because no caller filter state is accepted. The trigger key is left out
         * when instasearchTrigger is null.
         */
        @JvmStatic
        fun buildParametersForInstasearch(
            request: StreamingHotelSearchRequest,
            instasearchTrigger: String?,
            filterHistory: ApiVersion,
        ): Map<String, String> {
            val applicationSettings = get<ApplicationSettings>(ApplicationSettings::class.java)
            val filterState = Gson().toJson(HotelFilterState(applicationSettings.isMetric))
            val result = hashMapOf<String, String>()
            buildLocationParameters(result, request)
            buildDateParameters(result, request)
            buildPTCParameters(result, request)
            buildCurrencyAndPriceModeParameters(result)
            addPrivateLockedBookingOptions(result, request)
            result.addParameter(INSTASEARCH_PARAMETER_INSTASEARCH_TRIGGER, instasearchTrigger)
            result.addParameter(SEARCH_PARAMETER_FILTER_STATE, filterState)
            result.addParameter(SEARCH_PARAMETER_ENCODED_FILTER_STATE, request.encodedInitialFilterState)
            result.addParameter(PARAMETER_PAGE_TYPE, request.pageType.apiKey)
            result.addParameter(SEARCH_PARAMETER_FILTER_HISTORY, filterHistory.key)
            return result
        }

        /**
         * Verification sends only location, dates, guests, place and the encoded initial filter
         * state, page type and filter history. It omits currency, price mode, filterState and
         * locked booking options.
         */
        @JvmStatic
        fun buildParametersForInstasearchVerification(
            request: StreamingHotelSearchRequest,
            filterHistory: ApiVersion,
        ): Map<String, String> {
            val result = hashMapOf<String, String>()
            buildLocationParameters(result, request)
            buildDateParameters(result, request)
            buildPTCParameters(result, request)
            buildHcPlaceParameters(result, request)
            result.addParameter(SEARCH_PARAMETER_ENCODED_FILTER_STATE, request.encodedInitialFilterState)
            result.addParameter(PARAMETER_PAGE_TYPE, request.pageType.apiKey)
            result.addParameter(SEARCH_PARAMETER_FILTER_HISTORY, filterHistory.key)
            return result
        }

        /**
         * Converts filter data into a filter state using the metric setting, falling back to the
         * default state when hotelFilterData is null. It serializes that state to JSON and
         * delegates to the String overload below.
         */
        @JvmStatic
        fun buildParametersForPolling(
            request: StreamingHotelSearchRequest?,
            searchId: String?,
            hotelFilterData: HotelFilterData?,
            filterHistory: ApiVersion,
        ): Map<String, String> {
            val gson = Gson()
            val applicationSettings = get<ApplicationSettings>(ApplicationSettings::class.java)
            val metric = applicationSettings.isMetric
            val filterState = hotelFilterData?.generateFilterState(metric) ?: HotelFilterState(metric)
            val json = gson.toJson(filterState)
            return buildParametersForPolling(request, searchId, json, filterHistory)
        }

        /**
         * Polling identifies the search by searchid and sends no location, date or guest keys. A
         * null request still yields currency, price mode and the default-valued keys below.
         */
        @JvmStatic
        fun buildParametersForPolling(
            request: StreamingHotelSearchRequest?,
            searchId: String?,
            hotelFilterState: String?,
            filterHistory: ApiVersion,
        ): Map<String, String> {
            val result = hashMapOf<String, String>()
            buildCurrencyAndPriceModeParameters(result)
            addPrivateLockedBookingOptions(result, request)
            // A null request is treated like a USER search and gets the 10000 cap; a request with
            // any other target gets the cross-sell cap of 10.
            val maxResults = if (request == null || request.target == HotelResultSource.USER) {
                DEFAULT_MAX_NUMBER_RESULTS
            } else {
                CROSS_SELL_MAX_NUMBER_RESULTS
            }
            // Yields "true" for a USER target or a missing request, and "false" for any other
            // target, mirroring the cross-sell rule in the search builder.
            val cheapestProviderData = request?.target?.let { (HotelResultSource.USER == it).toString() } ?: "true"
            result.addParameter(POLL_PARAMETER_SEARCH_ID, searchId)
            result.addParameter(SEARCH_PARAMETER_FILTER_STATE, hotelFilterState)
            result.addParameter(SEARCH_PARAMETER_ENCODED_FILTER_STATE, request?.encodedInitialFilterState)
            result.addParameter(SEARCH_PARAMETER_MAX_NUMBER_OF_RESULTS, maxResults)
            result.addParameter(SEARCH_PARAMETER_MAX_NUMBER_OF_RESULTS_N, maxResults)
            result.addParameter(SEARCH_PARAMETER_CHEAPEST_PROVIDER_DATA, cheapestProviderData)
            result.addParameter(SEARCH_PARAMETER_PINNED_RESULT_ID, request?.pinnedResultId)
            // A null request sends "false" rather than omitting the key.
            result.addParameter(SEARCH_PROMOTE_FREE_CANCELLATION, (request?.promoteFreeCancellation == true).toString())
            result.addParameter(SEARCH_PARAMETER_FILTER_HISTORY, filterHistory.key)
            return result
        }

        /**
         * The lmid key carries the airport code when one is set, and otherwise the landmark id. If
         * both are null the key is left out. Every other location field is written only when
         * non-null.
         */
        private fun buildLocationParameters(result: MutableMap<String, String>, request: StreamingHotelSearchRequest) {
            var landmarkId = request.locationParams.airportCode
            if (landmarkId == null) {
                landmarkId = request.locationParams.landmarkId
            }
            result.addParameter(SEARCH_PARAMETER_CITY_ID, request.locationParams.cityId)
            result.addParameter(SEARCH_PARAMETER_LANDMARK_ID, landmarkId)
            result.addParameter(SEARCH_PARAMETER_HOTEL_ID, request.locationParams.hotelId)
            result.addParameter(SEARCH_PARAMETER_REGION_ID, request.locationParams.regionId)
            result.addParameter(SEARCH_PARAMETER_FREE_REGION_ID, request.locationParams.freeRegionId)
            result.addParameter(SEARCH_PARAMETER_COUNTRY_ID, request.locationParams.countryId)
            result.addParameter(SEARCH_PARAMETER_NEIGHBORHOOD_ID, request.locationParams.neighborhoodId)
            result.addParameter(SEARCH_PARAMETER_ADDRESS, request.locationParams.baseAddress)
        }

        /**
         * Both dates are formatted by DateParser; the keys are omitted if DateParser returns null.
         */
        private fun buildDateParameters(result: MutableMap<String, String>, request: StreamingHotelSearchRequest) {
            val checkIn = DateParser.toString(request.checkInDate)
            val checkOut = DateParser.toString(request.checkOutDate)
            result.addParameter(SEARCH_PARAMETER_CHECK_IN_DATE, checkIn)
            result.addParameter(SEARCH_PARAMETER_CHECKOUT_DATE, checkOut)
        }

        /**
         * Room, adult and child counts are always sent. Child ages get one key each, numbered from
         * 1 in list order.
         */
        private fun buildPTCParameters(result: MutableMap<String, String>, request: StreamingHotelSearchRequest) {
            result.addParameter(SEARCH_PARAMETER_ROOM_COUNT, request.roomCount.toString())
            result.addParameter(SEARCH_PARAMETER_ADULT_COUNT, request.adults.toString())
            result.addParameter(SEARCH_PARAMETER_CHILD_COUNT, request.children.toString())
            // Example: childAges ["4", "9"] adds childAge1=4 and childAge2=9. An empty list adds
            // no age keys, even when the children count is nonzero.
            request.childAges.forEachIndexed { index, age ->
                val key = "${SEARCH_PARAMETER_CHILD_AGE_PREFIX}${index + 1}"
                result.addParameter(key, age)
            }
        }

        /**
         * Reads the selected currency and the hotel price option from settings on every call. The
         * option name is mapped through HotelPriceOption to its filter price mode's apiKey.
         */
        private fun buildCurrencyAndPriceModeParameters(result: MutableMap<String, String>) {
            val settings = get<ApplicationSettings>(ApplicationSettings::class.java)
            val selectedCurrencyCode = settings.selectedCurrencyCode
            val selectedHotelsPriceOption = settings.selectedHotelsPriceOption
            // valueOf throws IllegalArgumentException if the stored option is not the name of a
            // HotelPriceOption constant.
            val filterPriceMode = HotelPriceOption.valueOf(selectedHotelsPriceOption).filterPriceMode
            val priceModeParameter = filterPriceMode.apiKey
            result.addParameter(SEARCH_PARAMETER_CURRENCY_CODE, selectedCurrencyCode)
            result.addParameter(SEARCH_PARAMETER_PRICE_MODE, priceModeParameter)
        }

        /**
         * placeName and placeId are sent only as a pair; if either is null, neither key is added.
         */
        private fun buildHcPlaceParameters(result: MutableMap<String, String>, request: StreamingHotelSearchRequest) {
            if (request.location.placeName != null && request.location.placeId != null) {
                result.addParameter(SEARCH_PARAMETER_PLACE_NAME, request.location.placeName)
                result.addParameter(SEARCH_PARAMETER_PLACE_ID, request.location.placeId)
            }
        }

        /**
         * Accepts a null request so polling can call it. In that case nothing is added.
         */
        @JvmStatic
        private fun addPrivateLockedBookingOptions(result: MutableMap<String, String>, request: StreamingHotelSearchRequest?) {
            if (request != null) {
                result.addParameter(SEARCH_PARAMETER_PRIVATE_LOCKED_BOOKING_OPTIONS, request.requestPrivateLockedBookingOption.toString())
            }
        }

        /**
         * Null values are dropped; a non-null value replaces any earlier value stored under the
         * same name.
         */
        private fun MutableMap<String, String>.addParameter(name: String, value: String?) {
            if (value != null) {
                put(name, value)
            }
        }
    }

    init {
        throw UnsupportedOperationException("This class should have no instances")
    }
}
