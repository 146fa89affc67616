/*
 * Models one hotel search poll response as Gson reads it from JSON, using the keys given by
 * SerializedName, with meta decoded through SearchResponseMetaTypeAdapter. The parameters
 * searchId, status, priceMode, currencyCode, shareUrl and distanceUnit have no defaults. Every
 * other field is nullable and defaults to null, so callers must handle a missing revision,
 * results, maps or filter data. sortMap and inlineAdSortMap are keyed by strings and hold integer
 * lists or ad placements. The error, fatal and fatalCause fields have no SerializedName, so Gson
 * matches them by their own field names, and they let a failed search be reported through this
 * same type.
 */
package com.pelratra.android.search.iris.v1.hotels.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.irisErrors.IrisErrorResponse
import com.pelratra.android.search.iris.v1.hotels.model.filter.IrisHotelSearchFilterData
import com.pelratra.android.search.iris.v1.hotels.model.response.DisplayMessage
import com.pelratra.android.search.iris.v1.hotels.model.response.DistanceUnit
import com.pelratra.android.search.iris.v1.hotels.model.response.HotelResultDetails
import com.pelratra.android.search.iris.v1.hotels.model.response.HotelSearchResult2
import com.pelratra.android.search.iris.v1.hotels.model.response.InlineAdConfig
import com.pelratra.android.search.iris.v1.hotels.model.response.InlineAdSortMapPlacement
import com.pelratra.android.search.iris.v1.hotels.model.response.MemberRate
import com.pelratra.android.search.iris.v1.hotels.model.response.PollingStatus
import com.pelratra.android.search.iris.v1.hotels.model.response.SearchResponseMeta
import com.pelratra.android.search.iris.v1.hotels.model.response.SearchResponseMetaTypeAdapter
import com.pelratra.android.search.iris.v1.hotels.model.response.SmartAdPrice
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry
import com.pelratra.android.streamingsearch.model.TravelPolicySummary
import com.pelratra.android.streamingsearch.service.SearchFatalType

// The no-arg constructor supplies defaults for fields a response may leave out
data class IrisHotelSearchResponse(

    @SerializedName("searchId")
    val searchId: String,

    @SerializedName("status")
    val status: PollingStatus,

    @SerializedName("priceMode")
    val priceMode: PriceMode,

    @SerializedName("currency")
    val currencyCode: String,

    @SerializedName("revision")
    val revision: Int? = null,

    @SerializedName("results")
    val results: List<HotelSearchResult2>? = null,

    @SerializedName("resultDetails")
    val resultDetails: List<HotelResultDetails>? = null,

    @SerializedName("filterData")
    val filterData: IrisHotelSearchFilterData? = null,

    @SerializedName("sortMap")
    val sortMap: Map<String, List<Int>>? = null,

    @SerializedName("inlineAdSortMap")
    val inlineAdSortMap: Map<String, List<InlineAdSortMapPlacement>>? = null,

    @SerializedName("inlineAds")
    val inlineAdConfig: InlineAdConfig? = null,

    @SerializedName("smartAdData")
    val smartAdData: Map<String, Map<String, List<SmartAdPrice>>>? = null,

    @SerializedName("shareUrl")
    val shareUrl: String,

    @SerializedName("center")
    val coordinates: IrisHotelSearchLatLon? = null,

    @SerializedName("distanceUnit")
    val distanceUnit: DistanceUnit,

    @SerializedName("cityIds")
    val cityIds: List<String>? = null,

    @SerializedName("policySummary")
    val travelPolicySummary: TravelPolicySummary? = null,

    @JsonAdapter(SearchResponseMetaTypeAdapter::class)
    @SerializedName("meta")
    val meta: SearchResponseMeta? = null,

    @SerializedName("filterHistory")
    val yourFilters: List<StreamingPollYourFiltersEntry>? = null,

    @SerializedName("memberRateInfo")
    val memberRates: Map<String, MemberRate>? = null,

    @SerializedName("displayMessages")
    val displayMessages: List<DisplayMessage>? = null,

    @SerializedName("countryCodes")
    val countryCodes: List<String>? = null,

    // If the iris response brings an error we propagate it here
    val error: IrisErrorResponse? = null,
    // Fatal search failure and its cause
    val fatal: SearchFatalType? = null,
    val fatalCause: Throwable? = null
) {
    // Fills each required parameter with an empty string or a fixed enum value and leaves every
    // nullable field null. Because this no-argument constructor exists, Gson can build the object
    // through it, so a required field that is absent from the JSON keeps these values instead of
    // becoming null. For example, a response without "distanceUnit" ends up with KILOMETERS, and
    // one without "status" ends up with FIRST_PHASE.
    constructor() : this(
        searchId = "",
        status = PollingStatus.FIRST_PHASE,
        priceMode = PriceMode.PER_NIGHT,
        currencyCode = "",
        shareUrl = "",
        distanceUnit = DistanceUnit.KILOMETERS
    )
}
