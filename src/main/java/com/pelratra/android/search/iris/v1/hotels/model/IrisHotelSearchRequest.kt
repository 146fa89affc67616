/*
 * Holds the body of a hotel search request, with each property mapped by Gson annotations to its
 * JSON key, which often differs from the Kotlin name (location goes out as searchLocation,
 * sortOptions as sort). The check-in and check-out dates are the only fields that go through a
 * custom adapter, LocalDateStringTypeAdapter, which turns each LocalDate into a string. All fields
 * are nullable and immutable, so a changed request is built with copy rather than by editing one
 * in place.
 */
package com.pelratra.android.search.iris.v1.hotels.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.json.LocalDateStringTypeAdapter
import com.pelratra.android.search.iris.v1.hotels.model.request.ApiVersion2
import com.pelratra.android.search.iris.v1.hotels.model.request.CarouselMode
import com.pelratra.android.search.iris.v1.hotels.model.request.HotelsVersion
import com.pelratra.android.search.iris.v1.hotels.model.request.IrisHotelSearchRequestFilterParams
import com.pelratra.android.search.iris.v1.hotels.model.request.LocationRequest
import com.pelratra.android.search.iris.v1.hotels.model.request.PropertySubType
import com.pelratra.android.search.iris.v1.hotels.model.request.ResultOptions
import com.pelratra.android.search.iris.v1.hotels.model.request.Rooms
import com.pelratra.android.search.iris.v1.hotels.model.request.SearchEntryPoint
import com.pelratra.android.search.iris.v1.hotels.model.request.SearchVersion
import com.pelratra.android.search.iris.v1.hotels.model.request.SmartAdData

import java.time.LocalDate

data class IrisHotelSearchRequest @JvmOverloads constructor(
    @SerializedName("searchLocation") val location: LocationRequest? = null,
    @SerializedName("checkInDate") @JsonAdapter(LocalDateStringTypeAdapter::class) val checkInDate: LocalDate? = null,
    @SerializedName("checkOutDate") @JsonAdapter(LocalDateStringTypeAdapter::class) val checkOutDate: LocalDate? = null,
    @SerializedName("searchId") val searchId: String? = null,
    @SerializedName("resultId") val resultId: String? = null,
    @SerializedName("results") val resultOptions: ResultOptions? = null,
    @SerializedName("revision") val revision: Int? = null,
    @SerializedName("rooms") val rooms: Rooms?,
    @SerializedName("filterParams") val filterParams: IrisHotelSearchRequestFilterParams?,
    @SerializedName("priceMode") val priceMode: PriceMode?,
    @SerializedName("sort") val sortOptions: List<HotelSortOption>? = HotelSortOption.SORT_OPTIONS_PRESENTED_TO_THE_USER,
    @SerializedName("smartAdData") val smartAdData: SmartAdData? = null,
    @SerializedName("inlineAdData") val inlineAdData: ApiVersion2? = null,
    @SerializedName("personalized") val personalizedRanking: SearchVersion? = null,
    @SerializedName("pageType") val pageType: SearchEntryPoint? = SearchEntryPoint.FRONT_DOOR,
    @SerializedName("crossSellSearch") val isCrossSellSearch: Boolean? = null,
    @SerializedName("propertyTypeSearch") val propertyTypeSearch: CarouselMode? = null,
    @SerializedName("maxResults") val maxResults: Int? = null,
    @SerializedName("nonFinalMaxResults") val nonFinalMaxResults: Int? = null,
    @SerializedName("displayMessages") val displayMessages: HotelsVersion? = null,
    @SerializedName("pinnedResultId") val pinnedResultId: String? = null,
    @SerializedName("promoteFreeCancellation") val promoteFreeCancellation: Boolean? = null,
    @SerializedName("placeName") val hotelsCombinedPlaceName: String? = null,
    @SerializedName("placeId") val hotelsCombinedPlaceId: String? = null,
    @SerializedName("propertySubTypes") val propertySubTypes: PropertySubType? = PropertySubType.V1,
    @SerializedName("includeInfoResults") val isInfoResultsIncluded: Boolean? = null,
)
