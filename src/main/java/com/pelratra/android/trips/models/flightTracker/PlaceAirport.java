package com.pelratra.android.trips.models.flightTracker;

import com.pelratra.android.trips.models.details.events.Place;

/**
 * A trip event's place read as an airport, for screens that show airports of a flight that
 * has no flight-tracker data.
 */
public class PlaceAirport {

    private final Place place;

    public PlaceAirport(Place place) {
        this.place = place;
    }

    public Place getPlace() {
        return place;
    }

    public String getName() {
        return place.getName();
    }

    public String getCity() {
        return place.getCity();
    }

    public Double getLatitude() {
        return place.getLatitude();
    }

    public Double getLongitude() {
        return place.getLongitude();
    }
}
