/*
 * Turns a trip event into an Intent that opens the matching result details screen, so the event
 * can be booked again from a fresh search. The event's type picks the visit method. Transit, car
 * rental and hotel events rebuild a streaming search request from the event's dates and places,
 * and pair it with the first raw result of the poll response given at construction. The six other
 * event types throw. The poll response must be the kind that matches the event, or the cast in
 * that visit fails.
 */
package com.pelratra.android.trips.details

import android.content.Context
import android.content.Intent

import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.core.datetime.DateTimeUtils
import com.pelratra.android.pricealerts.model.FlightsPriceAlertDetails
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.search.common.model.SearchPageType
import com.pelratra.android.search.hotels.model.HotelPollResponse
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchResult
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest
import com.pelratra.android.streamingsearch.model.StreamingPollResponse
import com.pelratra.android.streamingsearch.model.car.CarPollResponse
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.car.CarSearchResult
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchResult
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg
import com.pelratra.android.streamingsearch.params.ptc.PtcParams
import com.pelratra.android.streamingsearch.params.ptc.PtcType
import com.pelratra.android.streamingsearch.results.details.car.StreamingCarResultDetailsActivity
import com.pelratra.android.streamingsearch.results.details.flight.StreamingFlightResultDetailsActivity
import com.pelratra.android.streamingsearch.results.details.hotel.HotelResultDetailsActivity
import com.pelratra.android.trips.util.TripDateUtils
import com.pelratra.android.trips.models.details.events.CarRentalDetails
import com.pelratra.android.trips.models.details.events.CruiseEventDetails
import com.pelratra.android.trips.models.details.events.CustomEventDetails
import com.pelratra.android.trips.models.details.events.DirectionsDetails
import com.pelratra.android.trips.models.details.events.EventDetailsVisitor
import com.pelratra.android.trips.models.details.events.HotelDetails
import com.pelratra.android.trips.models.details.events.ParkingEventDetails
import com.pelratra.android.trips.models.details.events.TaxiLimoDetails
import com.pelratra.android.trips.models.details.events.TransitDetails
import com.pelratra.android.trips.models.details.events.TransportationDetails

import java.util.ArrayList

/**
 * An [EventDetailsVisitor] that builds Intents for booking from trip events.
 */
class EventBookingIntentVisitor(val context: Context, private val searchResultsResponse: StreamingPollResponse?, val alert: PriceAlert?) : EventDetailsVisitor<Intent> {

    /**
     * The display and search-form fields are all filled from just these two values: the code is
     * the primary form text and the place name the secondary one.
     */
    private fun getFlightSearchAirportParamsFrom(airportCode: String, placeName: String): FlightSearchAirportParams {
        return FlightSearchAirportParams.Builder()
                .setAirportCode(airportCode)
                .setDisplayName(placeName)
                .setSearchFormPrimary(airportCode)
                .setSearchFormSecondary(placeName)
                .build()
    }

    /**
     * A flights price alert wins and supplies its own details. Otherwise every traveler counts as
     * an adult, capped at the adults maximum: with a maximum of 9, a count of 12 gives 9, while 3
     * stays 3. The count is capped only from above.
     */
    private fun getPtcParams(travelersCount: Int): PtcParams {
        if (alert != null && alert.type.isFlightsPriceAlert) {
            return PtcParams(alert.details as FlightsPriceAlertDetails)
        }
        val ptcType = PtcType.ADULTS
        return if (travelersCount > ptcType.maximum) {
            PtcParams.withAdultsCount(ptcType.maximum)
        } else PtcParams.withAdultsCount(travelersCount)
    }

    /**
     * Each of the event's legs, kept in order, runs from its first segment's departure airport to
     * its last segment's arrival airport, so stops inside a leg do not appear in the request.
     * Requires a FlightPollResponse with at least one raw result.
     */
    override fun visit(transitDetails: TransitDetails): Intent {
        val flightSearchResultsResponse = searchResultsResponse as FlightPollResponse
        val searchCabinPreference = transitDetails.cabinClass
        val flightQueryLegs = transitDetails.legs
        // Sized to the leg count; an event with no legs gives a request with no legs.
        val searchLegs: MutableList<StreamingFlightSearchRequestLeg> = ArrayList(flightQueryLegs.size)
        for (flightQueryLeg in flightQueryLegs) {
            val legOrigin = flightQueryLeg.firstSegment.departureAirportCode
            val legOriginPlaceName = flightQueryLeg.firstSegment.departurePlace.name
            val flightSearchOriginAirportParams = getFlightSearchAirportParamsFrom(legOrigin, legOriginPlaceName)
            val legDestination = flightQueryLeg.lastSegment.arrivalAirportCode
            val legDestinationPlaceName = flightQueryLeg.lastSegment.arrivalPlace.name
            val flightSearchDestinationAirportParams = getFlightSearchAirportParamsFrom(legDestination, legDestinationPlaceName)
            // The leg's date is the first segment's departure timestamp, converted by
            // DateTimeUtils.ofMillis and reduced to a local date, then searched with the EXACT
            // flexible-date option.
            val legDate = DateTimeUtils.ofMillis(flightQueryLeg.firstSegment.departureTimestamp).toLocalDate()
            searchLegs.add(StreamingFlightSearchRequestLeg(
                    flightSearchOriginAirportParams,
                    flightSearchDestinationAirportParams,
                    legDate,
                    DatePickerFlexibleDateOption.EXACT
            ))
        }
        // The traveler count comes from the poll response, not from the event, unless getPtcParams
        // finds a flights price alert.
        val ptcParams = getPtcParams(flightSearchResultsResponse.travelersCount)
        val searchRequest = StreamingFlightSearchRequest(ptcParams, searchCabinPreference, searchLegs, SearchPageType.FRONT_DOOR)
        // Only the first raw result goes to the details screen, together with the rebuilt request
        // and the whole response.
        val firstSearchResult = flightSearchResultsResponse.rawResults[0] as FlightSearchResult
        return StreamingFlightResultDetailsActivity.buildIntent(context, searchRequest, flightSearchResultsResponse, firstSearchResult)
    }

    /**
     * Place names come from the response's query info, city ids from the first raw result's
     * agency, and the pickup and dropoff moments from the event. Requires a CarPollResponse with
     * at least one raw result.
     */
    override fun visit(carRentalDetails: CarRentalDetails): Intent {
        val carSearchResultsResponse = searchResultsResponse as CarPollResponse
        val carSearchResult = carSearchResultsResponse.rawResults[0] as CarSearchResult
        val carQueryInfo = carSearchResultsResponse.carQueryInfo
        val carQueryPickupLocation = carQueryInfo.pickupLocation
        // When the query has no dropoff location, the dropoff params carry the pickup name.
        val carQueryDropoffLocation = carQueryInfo.dropoffLocation ?: carQueryPickupLocation
        val pickupCityId = carSearchResult.agency.pickupLocation.cityId
        val dropoffCityId = carSearchResult.agency.dropoffLocation.cityId
        val carSearchOriginLocationParams = CarSearchLocationParams.Builder()
                .setDisplayName(carQueryPickupLocation)
                .setSearchFormPrimary(carQueryPickupLocation)
                .setCityId(pickupCityId)
                .build()
        val carSearchDestinationLocationParams = CarSearchLocationParams.Builder()
                .setDisplayName(carQueryDropoffLocation)
                .setSearchFormPrimary(carQueryDropoffLocation)
                .setCityId(dropoffCityId)
                .build()
        // Each timestamp is parsed to a local date-time and then split into the separate date and
        // time fields the request takes.
        val carPickupDateTime = TripDateUtils.parseLocalDateTime(carRentalDetails.pickupTimestamp)
        val carDropoffDateTime = TripDateUtils.parseLocalDateTime(carRentalDetails.dropoffTimestamp)
        val carSearchRequest = StreamingCarSearchRequest(carSearchOriginLocationParams, carPickupDateTime.toLocalDate(), carPickupDateTime.toLocalTime(), carSearchDestinationLocationParams, carDropoffDateTime.toLocalDate(), carDropoffDateTime.toLocalTime(), null, SearchPageType.FRONT_DOOR)
        return StreamingCarResultDetailsActivity.buildIntent(context, carSearchRequest, (searchResultsResponse as CarPollResponse).searchId, carSearchResult, null)
    }

    /**
     * Requires a HotelPollResponse with at least one raw result; the city id comes from that first
     * result's ctid.
     */
    override fun visit(hotelDetails: HotelDetails): Intent {
        val hotelSearchResultsResponse = searchResultsResponse as HotelPollResponse
        val place = hotelDetails.place
        // When the place has no city, its name is used instead, both as the shown text and as the
        // search-form text.
        val cityName = place.city ?: place.name
        val firstSearchResult = hotelSearchResultsResponse.rawResults[0] as HotelSearchResult
        val hotelSearchLocationParams = HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
                .setDisplayName(cityName)
                .setSearchFormPrimary(cityName)
                .setCityId(firstSearchResult.ctid)
                .build()
        val checkinDate = TripDateUtils.parseLocalDate(hotelDetails.checkinTimestamp)
        val checkoutDate = TripDateUtils.parseLocalDate(hotelDetails.checkoutTimestamp)
        // Room and guest counts come straight from the event, and the stay is bounded by the
        // parsed check-in and check-out dates.
        val hotelSearchRequest = StreamingHotelSearchRequest(hotelSearchLocationParams, hotelDetails.numberOfRooms, hotelDetails.numberOfGuests, 0, checkinDate, checkoutDate)
        // The poll's searchId is passed as the hotel log id, and its stars-prohibited flag reaches
        // the details screen unchanged.
        val hotelLogId = hotelSearchResultsResponse.searchId
        val starsProhibited = hotelSearchResultsResponse.isStarsProhibited
        return HotelResultDetailsActivity.buildIntentForTrips(context, hotelSearchRequest, starsProhibited, firstSearchResult, hotelLogId)
    }

    /**
     * This and the five following event types cannot be booked, so every such visit throws;
     * callers must visit only transit, car rental and hotel events.
     */
    override fun visit(customEventDetails: CustomEventDetails): Intent {
        throw UnsupportedOperationException("Can only book flights, hotels, and cars")
    }

    override fun visit(directionsDetails: DirectionsDetails): Intent {
        throw UnsupportedOperationException("Can only book flights, hotels, and cars")
    }

    override fun visit(taxiLimoDetails: TaxiLimoDetails): Intent {
        throw UnsupportedOperationException("Can only book flights, hotels, and cars")
    }

    override fun visit(transportationDetails: TransportationDetails): Intent {
        throw UnsupportedOperationException("Can only book flights, hotels, and cars")
    }

    override fun visit(cruiseEventDetails: CruiseEventDetails): Intent {
        throw UnsupportedOperationException("Can only book flights, hotels, and cars")
    }

    override fun visit(parkingEventDetails: ParkingEventDetails): Intent {
        throw UnsupportedOperationException("Can only book flights, hotels, and cars")
    }
}
