package com.pelratra.android.trips.models.details.events;

/**
 * Does one thing per kind of event; {@link EventDetails#accept} calls the overload of its kind.
 */
public interface EventDetailsVisitor<T> {

    T visit(TransitDetails transitDetails);

    T visit(CarRentalDetails carRentalDetails);

    T visit(HotelDetails hotelDetails);

    T visit(CustomEventDetails customEventDetails);

    T visit(DirectionsDetails directionsDetails);

    T visit(TaxiLimoDetails taxiLimoDetails);

    T visit(TransportationDetails transportationDetails);

    T visit(CruiseEventDetails cruiseEventDetails);

    T visit(ParkingEventDetails parkingEventDetails);
}
