/*
 * Holds one route search: origin and destination airport codes, an airline code, a day and an
 * optional time-of-day window, all immutable and able to pass through a Parcel. getDepartureText
 * and getJitterMinutes turn the window into what the search API takes. For the whole day that is a
 * plain date with no jitter; otherwise it is the day at the window's middle, with a jitter on
 * either side. A null window is treated the same as ANYTIME throughout.
 */
package com.pelratra.android.newflighttracker.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.newflighttracker.FlightTrackerNetworkFragment;

import java.time.LocalDate;

/**
 * A search for the flights between two airports on one day, optionally by one airline and within a
 * time-of-day window.
 */
public class SearchByRouteRequest implements Parcelable {

    private final String originAirportCode;
    private final String destinationAirportCode;
    private final String airlineCode;
    private final LocalDate departureDate;
    private final TravelTimeframe timeframe;

    public SearchByRouteRequest(String originAirportCode, String destinationAirportCode, String airlineCode,
                                LocalDate departureDate, TravelTimeframe timeframe) {
        this.originAirportCode = originAirportCode;
        this.destinationAirportCode = destinationAirportCode;
        this.airlineCode = airlineCode;
        this.departureDate = departureDate;
        this.timeframe = timeframe;
    }

    /**
     * Reads the five fields in the order writeToParcel writes them, with the window last, so the
     * two methods must always change together.
     */
    private SearchByRouteRequest(Parcel in) {
        originAirportCode = in.readString();
        destinationAirportCode = in.readString();
        airlineCode = in.readString();
        departureDate = ParcelUtils.readLocalDate(in);
        timeframe = ParcelUtils.readEnum(in, TravelTimeframe.class);
    }

    public String getOriginAirportCode() {
        return originAirportCode;
    }

    public String getDestinationAirportCode() {
        return destinationAirportCode;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public LocalDate getDepartureDate() {
        return departureDate;
    }

    public TravelTimeframe getTimeframe() {
        return timeframe;
    }

    /**
     * The departure day; with a time window, the day and the middle of the window.
     */
    public String getDepartureText() {
        // Null and ANYTIME both mean the whole day, so only the date is sent.
        if (timeframe == null || timeframe == TravelTimeframe.ANYTIME) {
            return FlightTrackerNetworkFragment.DATE_FORMATTER.format(departureDate);
        }
        // Joins the day to the window's middle time. If a window's middle were 09:00, the text
        // would be that day at 09:00, in the form DATE_TIME_FORMATTER produces.
        return FlightTrackerNetworkFragment.DATE_TIME_FORMATTER.format(departureDate.atTime(timeframe.getWindowMiddle()));
    }

    /**
     * How many minutes either side of the window's middle to search; null for any time of day.
     */
    public Integer getJitterMinutes() {
        // Uses the same test as getDepartureText, so a date-only text always goes with a null
        // jitter and a date-time text always goes with the window's jitter.
        if (timeframe == null || timeframe == TravelTimeframe.ANYTIME) {
            return null;
        }
        return timeframe.getJitterMinutes();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originAirportCode);
        dest.writeString(destinationAirportCode);
        dest.writeString(airlineCode);
        ParcelUtils.writeLocalDate(dest, departureDate);
        ParcelUtils.writeEnum(dest, timeframe);
    }

    public static final Creator<SearchByRouteRequest> CREATOR = new Creator<SearchByRouteRequest>() {
        @Override
        public SearchByRouteRequest createFromParcel(Parcel source) {
            return new SearchByRouteRequest(source);
        }

        @Override
        public SearchByRouteRequest[] newArray(int size) {
            return new SearchByRouteRequest[size];
        }
    };
}
