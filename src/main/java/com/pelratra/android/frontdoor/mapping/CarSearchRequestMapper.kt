/*
 * Converts a front-door car search form into a StreamingCarSearchRequest tagged FRONT_DOOR. Each
 * Iris location becomes CarSearchLocationParams, filled according to its location type.
 */
package com.pelratra.android.frontdoor.mapping

import com.pelratra.android.core.iris.IrisSearchLocation
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.frontdoor.network.request.SearchFormCars
import com.pelratra.android.search.common.model.SearchPageType
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest

import java.time.LocalTime

fun SearchFormCars.toSearchRequest(): StreamingCarSearchRequest {
    // A null location passes through as null params and is not rejected here.
    val pickupLocationParams = pickUpLocation?.toCarSearchLocationParams(localizedPickUpLocationName)
    // The hour must be non-null, or !! throws, and in 0..23, or LocalTime.of throws. Minutes are
    // fixed at zero, so 14 becomes 14:00.
    val pickupTime = LocalTime.of(pickUpHour!!, 0)
    val dropOffLocationParams = dropOffLocation?.toCarSearchLocationParams(localizedDropOffLocationName)
    val dropOffTime = LocalTime.of(dropOffHour!!, 0)
    // Zero or negative ages become null, so the request carries no driver age.
    val age = driverAge?.takeIf { it > 0 }
    return StreamingCarSearchRequest(
        pickupLocationParams,
        pickUpDate,
        pickupTime,
        dropOffLocationParams,
        dropOffDate,
        dropOffTime,
        age,
        SearchPageType.FRONT_DOOR
    )
}

private fun IrisSearchLocation.toCarSearchLocationParams(displayName: String?): CarSearchLocationParams {
    // The localized name is preferred for display. The search-form primary is always the raw
    // locationQuery.
    val displayNameString = if (displayName != null) displayName else locationQuery
    val builder = CarSearchLocationParams.Builder()
        .setDisplayName(displayNameString)
        .setSearchFormPrimary(locationQuery)
    // POINT needs a non-null point for its coordinates. ADDRESS and AIRPORT reuse locationQuery as
    // the address or airport code, and any other type treats it as a city id.
    when (locationType) {
        IrisSearchLocation.LocationType.POINT -> {
            builder.setTargetLocation(LatLng(point!!.lat, point!!.lng))
        }
        IrisSearchLocation.LocationType.ADDRESS -> builder.setAddress(locationQuery)
        IrisSearchLocation.LocationType.AIRPORT -> builder.setAirportCode(locationQuery)
        else -> builder.setCityId(locationQuery)
    }
    return builder.build()
}
