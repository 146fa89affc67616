/*
 * Describes one airport for the directory. Gson fills it from the airports list, or the static
 * factories build it from a flight tracker response or a trip's airport place. Every factory goes
 * through the same private constructor, which turns missing coordinates into 0. The section header
 * groups the list by the city's first letter, falling back to the code.
 */
package com.pelratra.android.directory.model;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.directory.SectionHeaderDecoration;
import com.pelratra.android.trips.models.details.events.Place;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;
import com.pelratra.android.trips.models.flightTracker.PlaceAirport;

import java.util.Locale;

/**
 * One airport of the directory, as the airports list returns it, or as read from a tracked flight
 * or a trip's place.
 */
public final class DirectoryAirport implements SectionHeaderDecoration.SectionHeaderItem {

    @SerializedName("airportCode")
    private String airportCode;

    @SerializedName("localizedAirportName")
    private String localizedAirportName;

    @SerializedName("localizedCityDisplay")
    private String localizedCityDisplay;

    /**
     * These are primitive doubles, so Gson leaves them at 0 when the JSON omits them, just as the
     * constructor does for null.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    private DirectoryAirport() {
        // for Gson
    }

    private DirectoryAirport(String airportCode, String localizedAirportName, String localizedCityDisplay, Double latitude, Double longitude) {
        this.airportCode = airportCode;
        this.localizedAirportName = localizedAirportName;
        this.localizedCityDisplay = localizedCityDisplay;
        // Unboxing a null Double would throw, so null becomes 0; as a result, a real 0,0
        // coordinate cannot be told apart from a missing one.
        this.latitude = latitude == null ? 0 : latitude;
        this.longitude = longitude == null ? 0 : longitude;
    }

    /**
     * Reads only the departure-side fields of the tracked flight; fromArrivalFlightStatus mirrors
     * it with the arrival fields.
     */
    public static DirectoryAirport fromDepartureFlightStatus(FlightTrackerResponse flight) {
        return new DirectoryAirport(flight.getDepartureAirportCode(), flight.getDepartureAirportName(), flight.getDepartureCity(),
                flight.getDepartureAirportLatitude(), flight.getDepartureAirportLongitude());
    }

    public static DirectoryAirport fromArrivalFlightStatus(FlightTrackerResponse flight) {
        return new DirectoryAirport(flight.getArrivalAirportCode(), flight.getArrivalAirportName(), flight.getArrivalCity(),
                flight.getArrivalAirportLatitude(), flight.getArrivalAirportLongitude());
    }

    /**
     * A trip's flight place is named by its airport code.
     */
    public static DirectoryAirport fromTripsPlaceAirport(PlaceAirport placeAirport) {
        Place place = placeAirport.getPlace();
        // Prefers the place's localized name. When there is no place, or the place has no name, it
        // falls back to the airport's name, which is also stored as its code.
        String localizedName = place != null && place.getLocalizedName() != null ? place.getLocalizedName() : placeAirport.getName();
        return new DirectoryAirport(placeAirport.getName(), localizedName, placeAirport.getCity(),
                placeAirport.getLatitude(), placeAirport.getLongitude());
    }

    public String getAirportCode() {
        return airportCode;
    }

    public String getLocalizedAirportName() {
        return localizedAirportName;
    }

    public String getLocalizedCityDisplay() {
        return localizedCityDisplay;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The list is grouped by the first letter of the airport's city.
     */
    @Override
    public String getSectionHeader() {
        String name = localizedCityDisplay != null && !localizedCityDisplay.isEmpty() ? localizedCityDisplay : airportCode;
        // For example, the city "paris" gives "P", a blank city with code "CDG" gives "C", and
        // neither gives the empty string.
        return name == null || name.isEmpty() ? "" : name.substring(0, 1).toUpperCase(Locale.getDefault());
    }
}
