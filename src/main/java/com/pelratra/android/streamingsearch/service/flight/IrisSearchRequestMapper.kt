/*
 * Converts a streaming flight search request into an Iris SearchRequest. It maps passengers, cabin
 * class and legs with their locations and flex modes, and it reads the price mode, payment methods
 * and currency from stored preferences. toIrisSearchRequest is the entry point and calls each
 * private mapper once. Cabin class and price mode throw IllegalArgumentException for unhandled
 * values, which makes the whole conversion fail. The JvmName makes these top-level functions
 * appear to Java on a class named IrisRequestConverter.
 */
@file:JvmName("IrisRequestConverter")

package com.pelratra.android.streamingsearch.service.flight

import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.core.iris.CabinClass as IrisCabinClass
import com.pelratra.android.preferences.FlightsPriceOption
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.search.filters.model.FilterPriceMode
import com.pelratra.android.flights.generic.FlexSearchMode
import com.pelratra.android.flights.generic.IrisPassengerCount
import com.pelratra.android.flights.generic.PriceMode
import com.pelratra.android.flights.generic.SearchRequest
import com.pelratra.android.flights.generic.SearchRequest.Leg2.Location
import com.pelratra.android.flights.generic.SearchRequest.Leg2.Location.LocationType
import com.pelratra.android.search.cabin.CabinClass
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg

/**
 * The four handled classes map by name, and any other value throws.
 */
private fun StreamingFlightSearchRequest.mapCabinClass(): IrisCabinClass =
        when (cabinClass) {
            CabinClass.ECONOMY -> IrisCabinClass.ECONOMY
            CabinClass.PREMIUM_ECONOMY -> IrisCabinClass.PREMIUM_ECONOMY
            CabinClass.BUSINESS -> IrisCabinClass.BUSINESS
            CabinClass.FIRST -> IrisCabinClass.FIRST
            else -> throw IllegalArgumentException("cabin class cannot be null")
        }

fun FlightSearchAirportParams.toIrisLocation(): SearchRequest.Leg2.Location {
    // freeRegionId wins over regionId, and airport is the fallback; for example, if both region
    // ids are set, the type is FREE_REGION and its code is freeRegionId.
    val type = when {
        freeRegionId != null -> LocationType.FREE_REGION
        regionId != null -> LocationType.REGION
        else -> LocationType.AIRPORT
    }

    // The code comes from the same field that chose the type, so a region location never sends
    // airportCode.
    val code = when (type) {
        LocationType.AIRPORT -> airportCode
        LocationType.REGION -> regionId
        LocationType.FREE_REGION -> freeRegionId
    }

    // nearby airports only apply to airport locations
    val isIncludeNearbyAirports = type == LocationType.AIRPORT && this@toIrisLocation.isIncludeNearbyAirports

    return Location(type, code, isIncludeNearbyAirports)
}

/**
 * The when covers all six flex options with no else branch, so adding an option to
 * DatePickerFlexibleDateOption stops compilation here until it is mapped.
 */
private fun StreamingFlightSearchRequestLeg.mapFlexSearchMode(): FlexSearchMode =
        when (departureFlex) {
            DatePickerFlexibleDateOption.EXACT -> FlexSearchMode.EXACT
            DatePickerFlexibleDateOption.MINUS_ONE_DAYS -> FlexSearchMode.MINUS_ONE
            DatePickerFlexibleDateOption.PLUS_ONE_DAY -> FlexSearchMode.PLUS_ONE
            DatePickerFlexibleDateOption.PLUS_MINUS_ONE_DAY -> FlexSearchMode.PLUS_MINUS_ONE
            DatePickerFlexibleDateOption.PLUS_MINUS_TWO_DAYS -> FlexSearchMode.PLUS_MINUS_TWO
            DatePickerFlexibleDateOption.PLUS_MINUS_THREE_DAYS -> FlexSearchMode.PLUS_MINUS_THREE
        }

/**
 * Builds one Leg2 per leg, in the same order, with origin and destination both converted through
 * toIrisLocation.
 */
private fun StreamingFlightSearchRequest.mapLegs(): List<SearchRequest.Leg2> =
        legs.map {
            SearchRequest.Leg2(
                    origin = it.origin.toIrisLocation(),
                    destination = it.destination.toIrisLocation(),
                    departureDate = it.departureDate,
                    flexSearchMode = it.mapFlexSearchMode()
            )
        }

/**
 * The counts go in positionally as lap infants, seat infants, children, youths, adults, students
 * and seniors, so this order has to match the IrisPassengerCount constructor.
 */
private fun StreamingFlightSearchRequest.mapPassengerCount(): IrisPassengerCount =
        IrisPassengerCount(ptcParams.lapInfantsCount, ptcParams.seatInfantsCount, ptcParams.childrenCount, ptcParams.youthsCount, ptcParams.adultsCount, ptcParams.studentsCount, ptcParams.seniorsCount)

// payment methods are sent only when the user picked them explicitly
private fun mapPaymentMethods(): Set<String>? =
        PreferenceAccess.getSelectedPaymentMethods()
                ?.let { if (PreferenceAccess.hasUserSelectedPaymentMethods()) it else null }
                ?.toSet()

/**
 * Reads the global price option: daily taxes map to per-person, total taxes map to total, and any
 * other mode throws.
 */
private fun mapPriceMode(): PriceMode =
        when (FlightsPriceOption.getFlightsPriceOption().filterPriceMode) {
            FilterPriceMode.DAILY_TAXES -> PriceMode.PER_PERSON
            FilterPriceMode.TOTAL_TAXES -> PriceMode.TOTAL
            else -> throw IllegalArgumentException("unsupported price mode")
        }

/**
 * Null payment methods become an empty set. Serialized filters use the client filter state first,
 * then the deeplink state, then an empty string. Booking option filters are always empty.
 */
fun StreamingFlightSearchRequest.toIrisSearchRequest(): SearchRequest =
        SearchRequest(
                passengerCount = mapPassengerCount(),
                cabinClass = mapCabinClass(),
                checkedBagCount = checkedBagsCount,
                carryOnBagCount = carryOnBagsCount,
                priceMode = mapPriceMode(),
                paymentMethods = mapPaymentMethods() ?: emptySet(),
                currencyCode = PreferenceAccess.getCurrencyCode(),
                legs = mapLegs(),
                serializedFilters = encodedClientFilterStateIris ?: encodedDeeplinkFilterState ?: "",
                bookingOptionFilters = emptyMap()
        )
