package com.pelratra.android.appbase.tracking.vestigo

import com.pelratra.android.core.iris.IrisSearchLocation
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.packages.PackageSearchDestinationParams
import com.pelratra.android.streamingsearch.model.packages.PackageSearchOriginParams

/**
 * Reads the location the way searches send it (IrisSearchLocation): the first id set on the params
 * in that vertical's order, with its location type. A point location is tracked by its name.
 */
class DefaultSmartyInputConversion : SmartyInputConversion {

    override fun createVestigoFlightSmartyInputData(params: FlightSearchAirportParams?): VestigoSmartyInputData? =
        params?.let { toInputData(IrisSearchLocation(it)) }

    override fun createVestigoCarSmartyInputData(params: CarSearchLocationParams?): VestigoSmartyInputData? =
        params?.let { toInputData(IrisSearchLocation(it)) }

    override fun createVestigoStaySmartyInputData(params: HotelSearchLocationParams?): VestigoSmartyInputData? =
        params?.let { toInputData(IrisSearchLocation(it)) }

    override fun createVestigoPackageSmartyInputData(params: PackageSearchOriginParams?): VestigoSmartyInputData? =
        params?.let { toInputData(IrisSearchLocation(it)) }

    override fun createVestigoPackageSmartyInputData(params: PackageSearchDestinationParams?): VestigoSmartyInputData? =
        params?.let { toInputData(IrisSearchLocation(it)) }

    private fun toInputData(location: IrisSearchLocation): VestigoSmartyInputData {
        // The type is sent as the location type's wire name, e.g. FREE_REGION as "freeregion".
        val locationType = location.locationType.name.lowercase().replace("_", "")
        val query = location.locationQuery ?: location.point?.name
        return VestigoSmartyInputData(query, locationType)
    }
}
