/*
 * Each method returns an Observable that builds one Intent when subscribed, through the
 * FrontDoorActivityHelper singleton. First the matching event is picked by its reported type. Then
 * it is turned into a typed streaming search request, with places from the event, dates parsed
 * from its timestamps and counts clamped to at least one. Because the work runs inside
 * fromCallable, any exception thrown while building reaches the subscriber's onError. The Context
 * is fetched from Koin inside each callable, not passed in.
 */
package com.pelratra.android.trips.details;

import android.content.Context;
import android.content.Intent;

import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption;
import com.pelratra.android.core.datetime.DateTimeUtils;
import com.pelratra.android.frontdoor.Vertical;
import com.pelratra.android.search.common.model.SearchPageType;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams;
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest;
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg;
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;
import com.pelratra.android.streamingsearch.params.ptc.PtcParams;
import com.pelratra.android.streamingsearch.params.ptc.PtcType;
import com.pelratra.android.trips.models.details.events.CarRentalDetails;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.EventType;
import com.pelratra.android.trips.models.details.events.HotelDetails;
import com.pelratra.android.trips.models.details.events.Place;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitLeg;
import com.pelratra.android.trips.util.TripDateUtils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import org.koin.java.KoinJavaComponent;

/**
 * Intents that open a search form filled in from the saved items of a trip. The first saved item
 * of the vertical gives the places, dates and travelers; without one the form opens empty.
 */
public class SearchParamsIntents {

    /**
     * priceUpdateResponses is keyed by trip event id and may be null.
     */
    public static Observable<Intent> forFlightEvents(List<EventDetails> savedEvents, Map<Integer, StreamingPollResponse> priceUpdateResponses) {
        return Observable.fromCallable(() -> {
            Context context = getContext();
            // The cast relies on FLIGHT-typed events being TransitDetails.
            TransitDetails flight = (TransitDetails) findFirst(savedEvents, EventType.FLIGHT);
            if (flight == null) {
                return FrontDoorActivityHelper.INSTANCE.getSearchFormIntent(context, Vertical.FLIGHTS);
            }
            // One search leg per trip leg, in order; a two-leg round trip gives two search legs.
            List<StreamingFlightSearchRequestLeg> searchLegs = new ArrayList<>(flight.getLegs().size());
            for (TransitLeg leg : flight.getLegs()) {
                // Origin comes from the first segment's departure and destination from the last
                // segment's arrival, so connections collapse, e.g. AAA to BBB to CCC becomes AAA
                // to CCC.
                FlightSearchAirportParams origin = getAirportParams(leg.getFirstSegment().getDepartureAirportCode(),
                        leg.getFirstSegment().getDeparturePlace().getName());
                FlightSearchAirportParams destination = getAirportParams(leg.getLastSegment().getArrivalAirportCode(),
                        leg.getLastSegment().getArrivalPlace().getName());
                // Each leg searches on the date of its first departure, with no flexibility.
                LocalDate legDate = DateTimeUtils.ofMillis(leg.getFirstSegment().getDepartureTimestamp()).toLocalDate();
                searchLegs.add(new StreamingFlightSearchRequestLeg(origin, destination, legDate, DatePickerFlexibleDateOption.EXACT));
            }
            StreamingPollResponse response = priceUpdateResponses == null ? null : priceUpdateResponses.get(flight.getTripEventId());
            // Only a FlightPollResponse carries a traveler count; a missing or other response
            // counts as one traveler.
            int travelersCount = response instanceof FlightPollResponse ? ((FlightPollResponse) response).getTravelersCount() : 1;
            // Every traveler is searched as an adult, clamped to between 1 and the adult maximum,
            // e.g. 0 becomes 1 and a count above the maximum becomes the maximum.
            PtcParams ptcParams = PtcParams.withAdultsCount(Math.max(1, Math.min(travelersCount, PtcType.ADULTS.getMaximum())));
            StreamingFlightSearchRequest request = new StreamingFlightSearchRequest(ptcParams, flight.getCabinClass(), searchLegs, SearchPageType.FRONT_DOOR);
            return FrontDoorActivityHelper.INSTANCE.getFlightSearchFormIntentWithRequest(context, request, null);
        });
    }

    public static Observable<Intent> forHotelEvents(List<EventDetails> savedEvents) {
        return Observable.fromCallable(() -> {
            Context context = getContext();
            HotelDetails hotel = (HotelDetails) findFirst(savedEvents, EventType.HOTEL);
            if (hotel == null) {
                return FrontDoorActivityHelper.INSTANCE.getSearchFormIntent(context, Vertical.HOTELS);
            }
            // The place must be non-null, because its fields are read directly.
            Place place = hotel.getPlace();
            // Falls back to the place name when the place has no city.
            String cityName = place.getCity() != null ? place.getCity() : place.getName();
            // The same name fills both the display text and the primary form field.
            HotelSearchLocationParams location = new HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
                    .setDisplayName(cityName)
                    .setSearchFormPrimary(cityName)
                    .build();
            // Only the dates of the check-in and check-out timestamps are kept.
            LocalDate checkinDate = TripDateUtils.parseLocalDate(hotel.getCheckinTimestamp());
            LocalDate checkoutDate = TripDateUtils.parseLocalDate(hotel.getCheckoutTimestamp());
            // Rooms and guests are raised to at least 1, e.g. 0 rooms becomes 1.
            StreamingHotelSearchRequest request = new StreamingHotelSearchRequest(location, Math.max(1, hotel.getNumberOfRooms()),
                    Math.max(1, hotel.getNumberOfGuests()), 0, checkinDate, checkoutDate);
            return FrontDoorActivityHelper.INSTANCE.getHotelSearchFormIntentWithRequest(context, request, null);
        });
    }

    public static Observable<Intent> forCarRentalEvents(List<EventDetails> savedEvents) {
        return Observable.fromCallable(() -> {
            Context context = getContext();
            CarRentalDetails car = (CarRentalDetails) findFirst(savedEvents, EventType.CAR_RENTAL);
            if (car == null) {
                return FrontDoorActivityHelper.INSTANCE.getSearchFormIntent(context, Vertical.CARS);
            }
            // The pickup place must be non-null.
            CarSearchLocationParams pickup = getCarLocationParams(car.getPickupPlace());
            // Without a drop-off place the car is returned where it was picked up.
            CarSearchLocationParams dropoff = car.getDropoffPlace() == null ? pickup : getCarLocationParams(car.getDropoffPlace());
            // Both timestamps keep their time of day, which is split into separate date and time
            // arguments below.
            LocalDateTime pickupDateTime = TripDateUtils.parseLocalDateTime(car.getPickupTimestamp());
            LocalDateTime dropoffDateTime = TripDateUtils.parseLocalDateTime(car.getDropoffTimestamp());
            StreamingCarSearchRequest request = new StreamingCarSearchRequest(pickup, pickupDateTime.toLocalDate(), pickupDateTime.toLocalTime(),
                    dropoff, dropoffDateTime.toLocalDate(), dropoffDateTime.toLocalTime(), null, SearchPageType.FRONT_DOOR);
            return FrontDoorActivityHelper.INSTANCE.getCarSearchFormIntentWithRequest(context, request, null);
        });
    }

    /**
     * Matches on the type the event reports, not on its class. A null list or no match gives null.
     */
    private static EventDetails findFirst(List<EventDetails> savedEvents, EventType type) {
        if (savedEvents != null) {
            for (EventDetails eventDetails : savedEvents) {
                if (eventDetails.getType() == type) {
                    return eventDetails;
                }
            }
        }
        return null;
    }

    private static FlightSearchAirportParams getAirportParams(String airportCode, String placeName) {
        // The airport code is the primary form field; the place name is the secondary field and
        // the display text.
        return new FlightSearchAirportParams.FlightSearchAirportParamsBuilder()
                .setAirportCode(airportCode)
                .setDisplayName(placeName)
                .setSearchFormPrimary(airportCode)
                .setSearchFormSecondary(placeName)
                .build();
    }

    private static CarSearchLocationParams getCarLocationParams(Place place) {
        // Prefers the city over the place name, as the hotel search does.
        String name = place.getCity() != null ? place.getCity() : place.getName();
        return new CarSearchLocationParams.CarSearchLocationParamsBuilder()
                .setDisplayName(name)
                .setSearchFormPrimary(name)
                .build();
    }

    private static Context getContext() {
        // Resolved from Koin's global container at each subscription.
        return KoinJavaComponent.<Context>get(Context.class);
    }
}
