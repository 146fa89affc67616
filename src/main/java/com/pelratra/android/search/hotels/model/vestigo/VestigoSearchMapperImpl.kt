/*
 * Turns a hotel search request into tracking form data. The location is reduced to one identifier
 * and type key, chosen by a fixed priority. Child age strings are parsed into integers and padded
 * to the child count. Dates, adult count and room count are passed through unchanged.
 * mapRequestToVestigoSearchFormData calls the other two methods, and since the class holds no
 * state they can be called in any order.
 */
package com.pelratra.android.search.hotels.model.vestigo

import com.pelratra.android.appbase.tracking.HotelSearchFormData
import com.pelratra.android.appbase.tracking.SearchFormDataLocation
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.VestigoMapper
import com.pelratra.android.smarty.model.SmartyResultDeserializer

/**
 * Implementation of the [VestigoMapper] that provides conversion methods from HotelSearchRequest
 * objects to HotelSearchFormData objects.
 */
internal class VestigoSearchMapperImpl : VestigoMapper {

    /**
     * The result always has exactly childCount entries, and none when childCount is zero or
     * negative, because 0..-1 is an empty range. Entry i is null when the ages list is null, has
     * no element i, or holds a string that does not parse as an Int. Ages beyond childCount are
     * ignored. Example: childCount 3 with ages ["5", "x"] gives [5, null, null].
     */
    override fun mapChildAgesToVestigoChildAges(childCount: Int, childAges: List<String?>?): MutableList<Int?> {
        val vestigoChildAges = mutableListOf<Int?>()
        for (i in 0..childCount - 1) {
            val age = childAges?.getOrNull(i)
            vestigoChildAges.add(age?.toIntOrNull())
        }
        return vestigoChildAges
    }

    /**
     * The branch order is the priority, and the first non-null field wins. The order is hotel,
     * airport, address, country, free region, region, landmark, neighborhood, city, then target
     * coordinates. For example, a location with both hotelId and cityId maps to the hotel id with
     * the HOTEL type key. The result is null when the location is null or every checked field is
     * null.
     */
    override fun mapLocationToVestigoSearchFormLocation(location: HotelSearchLocationParams?): SearchFormDataLocation? =
            when {
                (location == null) ->
                    null
                (location.hotelId != null) ->
                    SearchFormDataLocation(location.hotelId!!, SmartyResultDeserializer.LocationType.HOTEL.locationTypeApiKey)
                (location.airportCode != null) ->
                    SearchFormDataLocation(location.airportCode!!, SmartyResultDeserializer.LocationType.AIRPORT.locationTypeApiKey)
                (location.baseAddress != null) ->
                    SearchFormDataLocation(location.baseAddress!!, SmartyResultDeserializer.LocationType.ADDRESS.locationTypeApiKey)
                (location.countryId != null) ->
                    SearchFormDataLocation(location.countryId!!, SmartyResultDeserializer.LocationType.COUNTRY.locationTypeApiKey)
                (location.freeRegionId != null) ->
                    SearchFormDataLocation(location.freeRegionId!!, SmartyResultDeserializer.LocationType.FREE_REGION.locationTypeApiKey)
                (location.regionId != null) ->
                    SearchFormDataLocation(location.regionId!!, SmartyResultDeserializer.LocationType.REGION.locationTypeApiKey)
                (location.landmarkId != null) ->
                    SearchFormDataLocation(location.landmarkId!!, SmartyResultDeserializer.LocationType.LANDMARK.locationTypeApiKey)
                (location.neighborhoodId != null) ->
                    SearchFormDataLocation(location.neighborhoodId!!, SmartyResultDeserializer.LocationType.NEIGHBORHOOD.locationTypeApiKey)
                (location.cityId != null) ->
                    SearchFormDataLocation(location.cityId!!, SmartyResultDeserializer.LocationType.CITY.locationTypeApiKey)
                (location.targetLocation != null) -> {
                    val targetLatLng = location.targetLocation!!
                    // Coordinates are joined with a comma using the default Double text form, so
                    // latitude 48.85 and longitude 2.35 give "48.85,2.35". The type key here is
                    // the literal "point", not a LocationType key.
                    val pointLocation = "${targetLatLng.latitude},${targetLatLng.longitude}"
                    SearchFormDataLocation(pointLocation, "point")
                }
                else ->
                    null
            }

    override fun mapRequestToVestigoSearchFormData(request: HotelSearchRequest): HotelSearchFormData {
        val vestigoLocation = mapLocationToVestigoSearchFormLocation(request.location)
        // Child ages are sized by ptc.childCount, not by the length of ptc.childAges, so the two
        // may differ.
        val vestigoChildAges = mapChildAgesToVestigoChildAges(request.ptc.childCount, request.ptc.childAges)
        return HotelSearchFormData(
                vestigoLocation,
                request.dates.checkIn,
                request.dates.checkOut,
                request.ptc.adultCount,
                vestigoChildAges,
                request.ptc.roomCount
        )
    }

}
