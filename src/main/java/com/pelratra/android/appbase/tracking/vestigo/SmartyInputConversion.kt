package com.pelratra.android.appbase.tracking.vestigo

import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.packages.PackageSearchDestinationParams
import com.pelratra.android.streamingsearch.model.packages.PackageSearchOriginParams

/**
 * Turns the location of a search field into its tracked form; null params give null.
 */
interface SmartyInputConversion {

    fun createVestigoFlightSmartyInputData(params: FlightSearchAirportParams?): VestigoSmartyInputData?

    fun createVestigoCarSmartyInputData(params: CarSearchLocationParams?): VestigoSmartyInputData?

    fun createVestigoStaySmartyInputData(params: HotelSearchLocationParams?): VestigoSmartyInputData?

    fun createVestigoPackageSmartyInputData(params: PackageSearchOriginParams?): VestigoSmartyInputData?

    fun createVestigoPackageSmartyInputData(params: PackageSearchDestinationParams?): VestigoSmartyInputData?
}
