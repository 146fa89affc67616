/*
 * Declares how a StreamingFlightSearchRequest is turned into tracking form data. One method
 * produces a multi-city form and another a one-way or round-trip form. The other methods convert
 * single pieces: an airport-params location, a flexible-date option, a cabin class, passenger
 * counts and a list of multi-city legs.
 */
package com.pelratra.android.streamingsearch.model.flight

import com.pelratra.android.appbase.tracking.FlexOption
import com.pelratra.android.appbase.tracking.FlightSearchFormData
import com.pelratra.android.appbase.tracking.MultiCityFlightSearchFormData
import com.pelratra.android.appbase.tracking.MultiCityFlightSearchFormDataLeg
import com.pelratra.android.appbase.tracking.PassengerType
import com.pelratra.android.appbase.tracking.SearchFormDataLocation
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.search.cabin.CabinClass
import com.pelratra.android.streamingsearch.params.ptc.PtcParams

interface VestigoMapper {
    /**
     * Nullable because a request may not fit this form; the regular builder below likewise returns
     * null for requests it does not cover.
     */
    fun mapToMultiCityVestigoFlightSearchFormData(request: StreamingFlightSearchRequest): MultiCityFlightSearchFormData?
    fun mapToRegularVestigoFlightSearchFormData(request: StreamingFlightSearchRequest): FlightSearchFormData?
    fun createVestigoLocation(params: FlightSearchAirportParams): SearchFormDataLocation
    fun mapFlexDateOption(option: DatePickerFlexibleDateOption): FlexOption
    /**
     * Both argument and result may be null. The result is the tracking CabinClass, written with
     * its full name because the search CabinClass is imported here.
     */
    fun mapVestigoCabinClass(cabinClass: CabinClass?): com.pelratra.android.appbase.tracking.CabinClass?
    fun mapVestigoPTC(ptcParams: PtcParams): Map<PassengerType, Int>
    fun mapVestigoMultiCityLegs(
        legs: List<StreamingFlightSearchRequestLeg>,
        vestigoCabinClass: com.pelratra.android.appbase.tracking.CabinClass?
    ): List<MultiCityFlightSearchFormDataLeg>
}
