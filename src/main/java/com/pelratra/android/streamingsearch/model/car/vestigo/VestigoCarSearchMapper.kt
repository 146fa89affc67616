/*
 * Converts a streaming car search request into tracking form data by turning each location
 * parameter set into a location plus a location type key, and by joining each date with its time.
 * mapToVestigoCarSearchFormData calls createVestigoLocation for the pickup and, unless the
 * drop-off is the same as the pickup, for the drop-off too.
 */
package com.pelratra.android.streamingsearch.model.car.vestigo

import com.pelratra.android.appbase.tracking.CarSearchFormData
import com.pelratra.android.appbase.tracking.SearchFormDataLocation
import com.pelratra.android.smarty.model.SmartyResultDeserializer
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.car.VestigoCarSearchMapper

class VestigoCarSearchMapperImpl : VestigoCarSearchMapper {

    /**
     * Checks city id first, then airport code, then address, so when several are set the first one
     * wins; with none set it throws IllegalArgumentException.
     */
    override fun createVestigoLocation(params: CarSearchLocationParams): SearchFormDataLocation {
        return when {
            params.cityId != null -> SearchFormDataLocation(params.cityId, SmartyResultDeserializer.LocationType.CITY.locationTypeApiKey)
            params.airportCode != null -> SearchFormDataLocation(params.airportCode, SmartyResultDeserializer.LocationType.AIRPORT.locationTypeApiKey)
            params.address != null -> SearchFormDataLocation(params.address!!, SmartyResultDeserializer.LocationType.ADDRESS.locationTypeApiKey)
            else -> throw IllegalArgumentException()
        }
    }

    override fun mapToVestigoCarSearchFormData(request: StreamingCarSearchRequest, isSameDropOff: Boolean): CarSearchFormData {
        val pickupLocation = createVestigoLocation(request.pickupLocation)
        // When isSameDropOff is true the drop-off location stays null instead of being mapped, so
        // a same-location search sends no drop-off.
        val dropoffLocation = request.dropoffLocation.takeIf { !isSameDropOff }?.let { createVestigoLocation(it) }
        val pickupDateTime = request.pickupDate.atTime(request.pickupTime)
        val dropoffDateTime = request.dropoffDate.atTime(request.dropoffTime)

        return CarSearchFormData(pickupLocation, dropoffLocation, pickupDateTime, dropoffDateTime)
    }
}
