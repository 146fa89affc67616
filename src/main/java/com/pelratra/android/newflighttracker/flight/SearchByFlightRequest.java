/*
 * Carries one flight search, made of an airline code, a flight number and a departure day, as
 * immutable values that can pass between Android components inside a Parcel. The day becomes the
 * search API's text through the network fragment's shared date formatter.
 */
package com.pelratra.android.newflighttracker.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.newflighttracker.FlightTrackerNetworkFragment;

import java.time.LocalDate;

/**
 * A search for one flight by airline code, flight number and departure day.
 */
public class SearchByFlightRequest implements Parcelable {

    private final String airlineCode;
    private final String flightNumber;
    private final LocalDate departureDate;

    public SearchByFlightRequest(String airlineCode, String flightNumber, LocalDate departureDate) {
        this.airlineCode = airlineCode;
        this.flightNumber = flightNumber;
        this.departureDate = departureDate;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. If one order changes
     * without the other, every later value lands in the wrong field.
     */
    private SearchByFlightRequest(Parcel in) {
        airlineCode = in.readString();
        flightNumber = in.readString();
        departureDate = ParcelUtils.readLocalDate(in);
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public LocalDate getDepartureDate() {
        return departureDate;
    }

    /**
     * The departure day as the search API takes it.
     */
    public String getDepartureText() {
        // Uses the same formatter as the whole-day case of the route search, so both kinds of
        // search send the day in one format.
        return FlightTrackerNetworkFragment.DATE_FORMATTER.format(departureDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(airlineCode);
        dest.writeString(flightNumber);
        ParcelUtils.writeLocalDate(dest, departureDate);
    }

    /**
     * Android's Parcelable unmarshalling looks for this static CREATOR field to rebuild requests
     * through the private Parcel constructor.
     */
    public static final Creator<SearchByFlightRequest> CREATOR = new Creator<SearchByFlightRequest>() {
        @Override
        public SearchByFlightRequest createFromParcel(Parcel source) {
            return new SearchByFlightRequest(source);
        }

        @Override
        public SearchByFlightRequest[] newArray(int size) {
            return new SearchByFlightRequest[size];
        }
    };
}
