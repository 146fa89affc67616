/*
 * Turns a front-door package search form into a streaming package search request. Both dates are
 * required to build the date range, and flexDays chooses between the exact and the flexible date
 * strategy. Origin and destination are mapped by separate functions that support different
 * location types. The currency code is read from ApplicationSettings through Koin at call time, so
 * Koin must already be started with that definition before this runs.
 */
package com.pelratra.android.frontdoor.mapping

import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.iris.IrisSearchLocation
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.search.packages.model.DateRange
import com.pelratra.android.frontdoor.network.request.SearchFormPackages
import com.pelratra.android.streamingsearch.model.packages.PackageSearchDestinationParams
import com.pelratra.android.streamingsearch.model.packages.PackageSearchOriginParams
import com.pelratra.android.streamingsearch.model.packages.StreamingPackageSearchRequest
import com.pelratra.android.search.packages.model.ExactDatesStrategy
import com.pelratra.android.search.packages.model.FrenchFlexDaysStrategy
import com.pelratra.android.search.packages.model.PackageFlexDateStrategy
import org.koin.java.KoinJavaComponent

fun SearchFormPackages.toSearchRequest(): StreamingPackageSearchRequest {
    // A null departure or return date throws here, before any other field is read.
    val dateRange = DateRange.create(departureDate!!, returnDate!!)

    // Example: a null flexDays gives ExactDatesStrategy over the range, while flexDays 3 gives
    // FrenchFlexDaysStrategy(3, range).
    val dateTimeStrategy: PackageFlexDateStrategy =
        if (flexDays == null) {
            ExactDatesStrategy(dateRange)
        } else {
            FrenchFlexDaysStrategy(flexDays!!, dateRange)
        }

    // adultCount passes through without a null check, and the three arguments after it are always
    // null.
    return StreamingPackageSearchRequest(
        origin?.toPackageSearchOriginParams(localizedOriginName),
        destination?.toPackageSearchDestinationParams(localizedDestinationName),
        dateTimeStrategy,
        adultCount,
        null,
        null,
        null,
        KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java).selectedCurrencyCode,
    )
}

/**
 * Only airport, region, free region and point locations get their own field here. Hotel, country
 * and every other type are sent as a city id.
 */
private fun IrisSearchLocation.toPackageSearchOriginParams(displayName: String?): PackageSearchOriginParams {
    return PackageSearchOriginParams.Builder()
        .setDisplayName(displayName ?: locationQuery)
        .setSearchFormPrimary(locationQuery)
        .apply {
            when (locationType) {
                IrisSearchLocation.LocationType.AIRPORT -> setAirportCode(locationQuery)
                IrisSearchLocation.LocationType.REGION -> setRegionId(locationQuery)
                IrisSearchLocation.LocationType.FREE_REGION -> setFreeRegionId(locationQuery)
                // Point coordinates come from point, and the call throws if point is null.
                IrisSearchLocation.LocationType.POINT -> setTargetLocation(
                    LatLng(
                        point!!.lat,
                        point!!.lng
                    )
                )
                else -> setCityId(locationQuery)
            }
        }
        .build()
}

/**
 * Unlike the origin, the destination gives hotel, neighborhood, landmark and country their own
 * fields. Point and address fall through to cityId here, and only the destination sets a short
 * display name.
 */
private fun IrisSearchLocation.toPackageSearchDestinationParams(displayName: String?): PackageSearchDestinationParams {
    return PackageSearchDestinationParams.Builder()
        .setDisplayName(displayName ?: locationQuery)
        .setShortDisplayName(displayName ?: locationQuery)
        .setSearchFormPrimary(locationQuery)
        .apply {
            when (locationType) {
                IrisSearchLocation.LocationType.HOTEL -> setHotelId(locationQuery)
                IrisSearchLocation.LocationType.NEIGHBORHOOD -> setNeighborhoodId(locationQuery)
                IrisSearchLocation.LocationType.LANDMARK -> setLandmarkId(locationQuery)
                IrisSearchLocation.LocationType.AIRPORT -> setAirportCode(locationQuery)
                IrisSearchLocation.LocationType.REGION -> setRegionId(locationQuery)
                IrisSearchLocation.LocationType.FREE_REGION -> setFreeRegionId(locationQuery)
                IrisSearchLocation.LocationType.COUNTRY -> setCountryId(locationQuery)
                else -> setCityId(locationQuery)
            }
        }
        .build()
}
