/*
 * Builds tracking form data from a StreamingFlightSearchRequest. The choice depends on tripType:
 * MULTICITY becomes a MultiCityFlightSearchFormData, while ONEWAY and ROUNDTRIP become a
 * FlightSearchFormData. For any one request, at most one of the two public builders returns
 * non-null. Every builder reuses the same helpers to turn each leg into a location, a date and a
 * flex option, and to map the cabin class and passenger counts. Location mapping throws when a
 * params object has no usable id, and the one-way and round-trip paths index into request.legs
 * directly.
 */
package com.pelratra.android.streamingsearch.model.flight.vestigo

import com.pelratra.android.appbase.tracking.FlexOption
import com.pelratra.android.appbase.tracking.FlightSearchFormData
import com.pelratra.android.appbase.tracking.FlightSearchFormDataDate
import com.pelratra.android.appbase.tracking.MultiCityFlightSearchFormData
import com.pelratra.android.appbase.tracking.MultiCityFlightSearchFormDataLeg
import com.pelratra.android.appbase.tracking.PassengerType
import com.pelratra.android.appbase.tracking.SearchFormDataLocation
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.search.cabin.CabinClass
import com.pelratra.android.smarty.model.SmartyResultDeserializer
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest.TripType
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg
import com.pelratra.android.streamingsearch.model.flight.VestigoMapper
import com.pelratra.android.streamingsearch.params.ptc.PtcParams
import java.util.EnumMap

class DefaultVestigoMapper : VestigoMapper {

    override fun mapToMultiCityVestigoFlightSearchFormData(request: StreamingFlightSearchRequest): MultiCityFlightSearchFormData? {
        // Only MULTICITY yields a form. The cabin class is mapped once and copied onto every leg,
        // while passenger counts sit at the form level.
        return if (request.tripType == TripType.MULTICITY) {
            MultiCityFlightSearchFormData(
                mapVestigoMultiCityLegs(request.legs, mapVestigoCabinClass(request.cabinClass)),
                mapVestigoPTC(request.ptcParams)
            )
        } else {
            null
        }
    }

    override fun mapToRegularVestigoFlightSearchFormData(request: StreamingFlightSearchRequest): FlightSearchFormData? {
        // MULTICITY, and any other trip type, falls through to null here.
        return when (request.tripType) {
            TripType.ONEWAY -> mapToOneWayVestigoFlightSearchFormData(request)
            TripType.ROUNDTRIP -> mapToRoundTripVestigoFlightSearchFormData(request)
            else -> null
        }
    }

    private fun mapToOneWayVestigoFlightSearchFormData(request: StreamingFlightSearchRequest): FlightSearchFormData {
        // Uses only the first leg and throws IndexOutOfBoundsException if legs is empty. Inside
        // apply, the right-hand origin, destination, departureDate and departureFlex refer to the
        // leg's own properties, because each local val is not in scope until its initializer ends.
        request.legs[0].apply {
            val origin = createVestigoLocation(origin)
            val destination = createVestigoLocation(destination)
            val departureDate = FlightSearchFormDataDate(
                departureDate,
                mapFlexDateOption(departureFlex)
            )

            return FlightSearchFormData(
                origin, destination,
                departureDate,
                null,
                mapVestigoPTC(request.ptcParams),
                mapVestigoCabinClass(request.cabinClass)
            )
        }
    }

    private fun mapToRoundTripVestigoFlightSearchFormData(request: StreamingFlightSearchRequest): FlightSearchFormData {
        // Needs at least two legs. Origin and destination come only from the departure leg; the
        // return leg contributes just its departure date and flex option.
        val departure = request.legs[DEPARTURE_LEG]
        // Backticks are needed because return is a Kotlin keyword.
        val `return` = request.legs[RETURN_LEG]
        val origin = createVestigoLocation(departure.origin)
        val destination = createVestigoLocation(departure.destination)
        val departureDate = FlightSearchFormDataDate(departure.departureDate, mapFlexDateOption(departure.departureFlex))
        val returnDate = FlightSearchFormDataDate(`return`.departureDate, mapFlexDateOption(`return`.departureFlex))

        return FlightSearchFormData(
            origin, destination,
            departureDate, returnDate,
            mapVestigoPTC(request.ptcParams), mapVestigoCabinClass(request.cabinClass)
        )
    }

    override fun createVestigoLocation(params: FlightSearchAirportParams): SearchFormDataLocation {
        // The first non-null id wins, in this order: freeRegionId, regionId, airportCode, cityId.
        // For example, params with both airportCode and cityId set map to an AIRPORT location. If
        // all four are null, an IllegalArgumentException with no message propagates out of
        // whichever form builder called this.
        return when {
            params.freeRegionId != null -> SearchFormDataLocation(
                params.freeRegionId,
                SmartyResultDeserializer.LocationType.FREE_REGION.locationTypeApiKey
            )

            params.regionId != null -> SearchFormDataLocation(
                params.regionId,
                SmartyResultDeserializer.LocationType.REGION.locationTypeApiKey
            )

            params.airportCode != null -> SearchFormDataLocation(
                params.airportCode,
                SmartyResultDeserializer.LocationType.AIRPORT.locationTypeApiKey
            )

            params.cityId != null -> SearchFormDataLocation(
                params.cityId,
                SmartyResultDeserializer.LocationType.CITY.locationTypeApiKey
            )

            else -> throw IllegalArgumentException()
        }
    }

    override fun mapFlexDateOption(option: DatePickerFlexibleDateOption): FlexOption {
        // An exhaustive when expression over the enum, so adding a DatePickerFlexibleDateOption
        // constant stops compilation until it is mapped here. Each option maps to exactly one
        // FlexOption.
        return when (option) {
            DatePickerFlexibleDateOption.EXACT -> FlexOption.EXACT
            DatePickerFlexibleDateOption.PLUS_ONE_DAY -> FlexOption.PLUS_ONE_DAY
            DatePickerFlexibleDateOption.MINUS_ONE_DAYS -> FlexOption.MINUS_ONE_DAY
            DatePickerFlexibleDateOption.PLUS_MINUS_ONE_DAY -> FlexOption.PLUS_MINUS_ONE_DAY
            DatePickerFlexibleDateOption.PLUS_MINUS_TWO_DAYS -> FlexOption.PLUS_MINUS_TWO_DAYS
            DatePickerFlexibleDateOption.PLUS_MINUS_THREE_DAYS -> FlexOption.PLUS_MINUS_THREE_DAYS
        }
    }

    override fun mapVestigoCabinClass(cabinClass: CabinClass?): com.pelratra.android.appbase.tracking.CabinClass? {
        // A null cabin class gives null. Any non-null value maps one-to-one, and the when is
        // exhaustive as above.
        return cabinClass?.let {
            when (it) {
                CabinClass.FIRST -> com.pelratra.android.appbase.tracking.CabinClass.FIRST
                CabinClass.ECONOMY -> com.pelratra.android.appbase.tracking.CabinClass.ECONOMY
                CabinClass.BUSINESS -> com.pelratra.android.appbase.tracking.CabinClass.BUSINESS
                CabinClass.PREMIUM_ECONOMY -> com.pelratra.android.appbase.tracking.CabinClass.PREMIUM_ECONOMY
            }
        }
    }

    override fun mapVestigoPTC(ptcParams: PtcParams): Map<PassengerType, Int> {
        // Counts of zero or below are left out, and EnumMap iterates in PassengerType declaration
        // order. For example, 2 adults, 1 lap infant and zero of everything else give {ADULTS=2,
        // LAP_INFANTS=1}; all zeros give an empty map.
        return EnumMap<PassengerType, Int>(PassengerType::class.java).apply {
            if (ptcParams.adultsCount > 0) put(PassengerType.ADULTS, ptcParams.adultsCount)
            if (ptcParams.childrenCount > 0) put(PassengerType.CHILDREN, ptcParams.childrenCount)
            if (ptcParams.lapInfantsCount > 0) put(PassengerType.LAP_INFANTS, ptcParams.lapInfantsCount)
            if (ptcParams.seatInfantsCount > 0) put(PassengerType.SEAT_INFANTS, ptcParams.seatInfantsCount)
            if (ptcParams.seniorsCount > 0) put(PassengerType.SENIORS, ptcParams.seniorsCount)
            if (ptcParams.youthsCount > 0) put(PassengerType.YOUTHS, ptcParams.youthsCount)
        }
    }

    override fun mapVestigoMultiCityLegs(
        legs: List<StreamingFlightSearchRequestLeg>,
        vestigoCabinClass: com.pelratra.android.appbase.tracking.CabinClass?
    ): List<MultiCityFlightSearchFormDataLeg> {
        // Keeps the leg order and gives every leg the same cabin class; an empty list gives an
        // empty list.
        return legs.map { leg ->
            MultiCityFlightSearchFormDataLeg(
                createVestigoLocation(leg.origin),
                createVestigoLocation(leg.destination),
                FlightSearchFormDataDate(leg.departureDate, mapFlexDateOption(leg.departureFlex)),
                vestigoCabinClass
            )
        }
    }

    companion object {
        /**
         * Indices into request.legs for a round trip: the outbound leg first, then the return leg.
         */
        private const val DEPARTURE_LEG = 0
        private const val RETURN_LEG = 1
    }
}
