/*
 * Turns a front-door hotel search form into a streaming hotel search request, writing the
 * location's query text into the one field that matches its location type.
 */
package com.pelratra.android.frontdoor.mapping

import com.pelratra.android.core.iris.IrisSearchLocation
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.frontdoor.network.request.SearchFormHotels
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest

fun SearchFormHotels.toSearchRequest(): HotelSearchRequest {
    // Room, adult and children counts throw when null. Missing child ages become an empty list,
    // and both dates pass through unchanged.
    return StreamingHotelSearchRequest(
        searchLocation?.toHotelSearchLocationParams(localizedSearchLocationName),
        roomCount!!,
        adultCount!!,
        childrenCount!!,
        checkInDate,
        checkOutDate,
        childAges ?: listOf()
    )
}

private fun IrisSearchLocation.toHotelSearchLocationParams(displayName: String?): HotelSearchLocationParams {
    return HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
        .setDisplayName(displayName ?: locationQuery)
        .setShortDisplayName(displayName ?: locationQuery)
        .setSearchFormPrimary(locationQuery)
        .apply {
            // Types without a branch, city included, are sent as a city id. Display name and short
            // display name both fall back to the query text when no localized name is given.
            when (locationType) {
                IrisSearchLocation.LocationType.HOTEL -> setHotelId(locationQuery)
                IrisSearchLocation.LocationType.ADDRESS -> setBaseAddress(locationQuery)
                IrisSearchLocation.LocationType.NEIGHBORHOOD -> setNeighborhoodId(locationQuery)
                IrisSearchLocation.LocationType.LANDMARK -> setLandmarkId(locationQuery)
                IrisSearchLocation.LocationType.AIRPORT -> setAirportCode(locationQuery)
                IrisSearchLocation.LocationType.REGION -> setRegionId(locationQuery)
                IrisSearchLocation.LocationType.FREE_REGION -> setFreeRegionId(locationQuery)
                IrisSearchLocation.LocationType.COUNTRY -> setCountryId(locationQuery)
                // A point location sends its coordinates instead of the query text, and it throws
                // if point is null.
                IrisSearchLocation.LocationType.POINT ->
                    setTargetLocation(LatLng(point!!.lat, point!!.lng))
                else -> setCityId(locationQuery)
            }
        }
        .build()
}
