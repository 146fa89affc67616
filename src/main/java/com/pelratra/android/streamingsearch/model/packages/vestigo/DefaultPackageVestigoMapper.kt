/*
 * Converts a streaming package search request into a PackageSearchFormData record for tracking.
 * The full mapping calls the four helper conversions on parts of the request and copies the adult
 * count and reference dates straight across. Each location helper takes the first id that is set,
 * in a fixed priority order, and pairs it with the matching location type key. It throws when no
 * id is set. The class holds no state, so one instance can serve any number of calls.
 */
package com.pelratra.android.streamingsearch.model.packages.vestigo

import com.pelratra.android.appbase.tracking.FlexDatesOption
import com.pelratra.android.appbase.tracking.PackageSearchFormData
import com.pelratra.android.appbase.tracking.SearchFormDataLocation
import com.pelratra.android.smarty.model.SmartyResultDeserializer
import com.pelratra.android.streamingsearch.model.packages.PackageSearchDestinationParams
import com.pelratra.android.streamingsearch.model.packages.PackageSearchOriginParams
import com.pelratra.android.streamingsearch.model.packages.PackageVestigoMapper
import com.pelratra.android.streamingsearch.model.packages.StreamingPackageSearchRequest
import com.pelratra.android.search.packages.model.FrenchFlexDaysStrategy
import com.pelratra.android.search.packages.model.GermanFlexDaysStrategy
import com.pelratra.android.search.packages.model.PackageFlexDateStrategy

class DefaultPackageVestigoMapper : PackageVestigoMapper {
    /**
     * Origin is required and destination is optional. An origin with no id set makes this whole
     * call throw IllegalArgumentException, while a missing destination just stays null. Check-in
     * and checkout come from the strategy's reference dates, not from a flex range.
     */
    override fun mapToVestigoPackageSearchFormData(request: StreamingPackageSearchRequest): PackageSearchFormData {
        return PackageSearchFormData(
            origin = createVestigoOriginLocation(request.origin),
            destination = request.destination?.let { createVestigoDestinationLocation(it) },
            checkIn = request.flexDateStrategy.getReferenceStartDate(),
            checkout = request.flexDateStrategy.getReferenceEndDate(),
            flexDatesOption = createVestigoFlexDatesOption(request.flexDateStrategy),
            adultCount = request.adults,
            childAges = createVestigoChildAges(request.child1, request.child2, request.child3)
        )
    }

    override fun createVestigoOriginLocation(origin: PackageSearchOriginParams): SearchFormDataLocation {
        // The priority is airport, free region, region, then city. An origin carrying both
        // airportCode and cityId maps to the airport with the AIRPORT type key, and the city id is
        // ignored.
        return when {
            origin.airportCode != null -> SearchFormDataLocation(
                location = origin.airportCode,
                locationType = SmartyResultDeserializer.LocationType.AIRPORT.locationTypeApiKey
            )
            origin.freeRegionId != null -> SearchFormDataLocation(
                location = origin.freeRegionId,
                locationType = SmartyResultDeserializer.LocationType.FREE_REGION.locationTypeApiKey
            )
            origin.regionId != null -> SearchFormDataLocation(
                location = origin.regionId,
                locationType = SmartyResultDeserializer.LocationType.REGION.locationTypeApiKey
            )
            origin.cityId != null -> SearchFormDataLocation(
                location = origin.cityId,
                locationType = SmartyResultDeserializer.LocationType.CITY.locationTypeApiKey
            )
            else -> throw IllegalArgumentException()
        }
    }

    override fun createVestigoDestinationLocation(destination: PackageSearchDestinationParams): SearchFormDataLocation {
        // Fields are checked in this order: hotel, airport, country, free region, region,
        // landmark, neighborhood, city. Only the first non-null id is reported, so a destination
        // with both hotelId and cityId yields the hotel entry.
        return when {
            destination.hotelId != null -> SearchFormDataLocation(
                location = destination.hotelId,
                locationType = SmartyResultDeserializer.LocationType.HOTEL.locationTypeApiKey
            )
            destination.airportCode != null -> SearchFormDataLocation(
                location = destination.airportCode,
                locationType = SmartyResultDeserializer.LocationType.AIRPORT.locationTypeApiKey
            )
            destination.countryId != null -> SearchFormDataLocation(
                location = destination.countryId,
                locationType = SmartyResultDeserializer.LocationType.COUNTRY.locationTypeApiKey
            )
            destination.freeRegionId != null -> SearchFormDataLocation(
                location = destination.freeRegionId,
                locationType = SmartyResultDeserializer.LocationType.FREE_REGION.locationTypeApiKey
            )
            destination.regionId != null -> SearchFormDataLocation(
                location = destination.regionId,
                locationType = SmartyResultDeserializer.LocationType.REGION.locationTypeApiKey
            )
            destination.landmarkId != null -> SearchFormDataLocation(
                location = destination.landmarkId,
                locationType = SmartyResultDeserializer.LocationType.LANDMARK.locationTypeApiKey
            )
            destination.neighborhoodId != null -> SearchFormDataLocation(
                location = destination.neighborhoodId,
                locationType = SmartyResultDeserializer.LocationType.NEIGHBORHOOD.locationTypeApiKey
            )
            destination.cityId != null -> SearchFormDataLocation(
                location = destination.cityId,
                locationType = SmartyResultDeserializer.LocationType.CITY.locationTypeApiKey
            )
            else -> throw IllegalArgumentException()
        }
    }

    override fun createVestigoFlexDatesOption(flexDateStrategy: PackageFlexDateStrategy): FlexDatesOption? {
        // Matching is by runtime type, so subclasses of the French or German strategies map to the
        // same option, and any other strategy gives null.
        return when (flexDateStrategy) {
            is FrenchFlexDaysStrategy -> FlexDatesOption.FRENCH
            is GermanFlexDaysStrategy -> FlexDatesOption.GERMAN
            else -> null
        }
    }

    /**
     * Builds the age list in slot order and keeps only positive values, so a zero or negative
     * value marks an empty slot.
     */
    override fun createVestigoChildAges(child1: Int, child2: Int, child3: Int): List<Int> {
        val ages = mutableListOf<Int>()
        if (child1 > 0) {
            ages.add(child1)
        }
        if (child2 > 0) {
            ages.add(child2)
        }
        if (child3 > 0) {
            ages.add(child3)
        }
        // Example: child1 = 5, child2 = 0, child3 = 8 returns [5, 8]. All three at zero returns an
        // empty list, not null.
        return ages
    }
}
