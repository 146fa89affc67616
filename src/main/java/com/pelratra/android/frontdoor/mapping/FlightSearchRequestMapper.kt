/*
 * Turns a front-door flight search form into a streaming flight search request tagged with the
 * FRONT_DOOR page type. The passenger list becomes per-type counts, and the nullable cabin class
 * becomes a flight cabin class that defaults to economy. Each leg is built through its builder,
 * and its origin and destination are converted according to their location subtype. The forced
 * assertions on a leg's flexMode and on an airport location's code list make the conversion throw
 * when those values are missing, so it never returns a partial request.
 */
package com.pelratra.android.frontdoor.mapping

import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.common.models.FlexDateKey
import com.pelratra.android.core.iris.AirportsSearchLocation
import com.pelratra.android.core.iris.CabinClass
import com.pelratra.android.core.iris.IrisLocation
import com.pelratra.android.core.iris.NearbyAirportsSearchLocation
import com.pelratra.android.core.iris.PassengerType
import com.pelratra.android.core.iris.RegionSearchLocation
import com.pelratra.android.flights.search.cabin.FlightCabinClass
import com.pelratra.android.frontdoor.network.request.SearchFormFlights
import com.pelratra.android.search.common.model.SearchPageType
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg
import com.pelratra.android.streamingsearch.params.ptc.PtcParams

/**
 * A null legs list is passed on as null rather than as an empty list, and a present list keeps the
 * legs in form order.
 */
fun SearchFormFlights.toSearchRequest(): StreamingFlightSearchRequest {
    return StreamingFlightSearchRequest(
        passengers.toPtcParams(),
        cabinClass.toFlightCabinClass(),
        legs?.map { it.toRequestLeg() },
        SearchPageType.FRONT_DOOR,
    )
}

/**
 * A null origin or destination reaches the builder as null, but a null flexMode throws before the
 * leg is built.
 */
private fun SearchFormFlights.Leg.toRequestLeg(): StreamingFlightSearchRequestLeg {
    return StreamingFlightSearchRequestLeg.Builder()
        .setOrigin(origin?.toAirportParams(localizedOriginName))
        .setDestination(destination?.toAirportParams(localizedDestinationName))
        .setDepartureDate(departureDate)
        .setDepartureFlex(DatePickerFlexibleDateOption.fromFlexDateKey(FlexDateKey.fromApiKey(flexMode!!)))
        .build()
}

/**
 * When displayName is null, each handled branch uses the code it sends as search-form primary as
 * the display name as well.
 */
private fun IrisLocation.toAirportParams(displayName: String?): FlightSearchAirportParams {
    return FlightSearchAirportParams.Builder().apply {
        // first() throws on a null or empty airportCodes list. Any IrisLocation subtype not listed here
        // sets nothing on the builder.
        when (this@toAirportParams) {
            is AirportsSearchLocation -> {
                // only the first of the airport codes is used
                val airportCode = airportCodes!!.first()
                // Example: codes [AAA, BBB] with no localized name give AAA as the display name,
                // the primary and the airport code.
                setDisplayName(displayName ?: airportCode)
                setSearchFormPrimary(airportCode)
                setAirportCode(airportCode)
            }
            is NearbyAirportsSearchLocation -> {
                setDisplayName(displayName ?: airportCode)
                setSearchFormPrimary(airportCode)
                setAirportCode(airportCode)
            }
            is RegionSearchLocation -> {
                setDisplayName(displayName ?: regionCode)
                setSearchFormPrimary(regionCode)
                // Only the exact regionType freeRegion fills the free-region field. Any other
                // value, null included, fills regionId.
                if (regionType == "freeRegion") {
                    setFreeRegionId(regionCode)
                } else {
                    setRegionId(regionCode)
                }
            }
        }
    }.build()
}

/**
 * A null cabin class and any value not listed here, economy included, map to ECONOMY.
 */
private fun CabinClass?.toFlightCabinClass(): FlightCabinClass = when (this) {
    CabinClass.PREMIUM_ECONOMY -> FlightCabinClass.PREMIUM_ECONOMY
    CabinClass.BUSINESS -> FlightCabinClass.BUSINESS
    CabinClass.FIRST -> FlightCabinClass.FIRST
    else -> FlightCabinClass.ECONOMY
}

/**
 * A null list means a single adult, but an empty list goes through the builder with every count at
 * zero.
 */
private fun List<PassengerType>?.toPtcParams(): PtcParams {
    if (this == null) {
        return PtcParams.singleAdult()
    }

    // Each type is counted on its own, and types not listed here are ignored. For example, [ADULT,
    // ADULT, CHILD] gives 2 adults, 1 child and 0 of every other type. The single-adult value used
    // for a null list is also what buildSafe receives.
    return PtcParams.Builder()
        .setAdultsCount(count { it == PassengerType.ADULT })
        .setStudentsCount(count { it == PassengerType.STUDENT })
        .setSeniorsCount(count { it == PassengerType.SENIOR })
        .setYouthsCount(count { it == PassengerType.YOUTH })
        .setChildrenCount(count { it == PassengerType.CHILD })
        .setSeatInfantsCount(count { it == PassengerType.SEAT_INFANT })
        .setLapInfantsCount(count { it == PassengerType.LAP_INFANT })
        .buildSafe(PtcParams.singleAdult())
}
