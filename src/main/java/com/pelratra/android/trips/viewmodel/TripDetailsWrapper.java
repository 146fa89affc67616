/*
 * Pairs a TripDetails with the per-segment flight statuses of FlightStatusHolder and lets both
 * travel through an Android Parcel. The neighbour lookups find an event fragment in the trip's
 * days, step to the fragment before or after it (crossing into the adjacent day when the fragment
 * is first or last in its day), and resolve that neighbour to a transit segment through its
 * event's legs. The parcel writes the details and then the status map, and the parcel constructor
 * reads them back in that same order.
 */
package com.pelratra.android.trips.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.trips.common.TripCommonUtils;
import com.pelratra.android.trips.models.details.TripDay;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitSegment;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import java.util.HashMap;
import java.util.List;

/**
 * {@link FlightStatusHolder}를 사용하는 Trip Details 객체.
 */
public class TripDetailsWrapper extends FlightStatusHolder implements Parcelable {

    private TripDetails tripDetails;
    private boolean tripHasSavedEvents;

    public TripDetailsWrapper(TripDetails tripDetails) {
        setTripDetails(tripDetails);
        // Starts with an empty HashMap so addFlightStatus and getFlightStatus work at once.
        flightStatusBySegment = new HashMap<>();
    }

    public TransitTravelSegment getLastSegmentOfFlightsLeg(EventFragment eventFragment) {
        // Resolves the fragment's trip event id against the trip's event details. A non-transit
        // result, or null, fails the instanceof test and yields null.
        EventDetails eventDetails = TripCommonUtils.getEventDetails(eventFragment.getTripEventId(), tripDetails.getEventDetails());
        if (eventDetails instanceof TransitDetails) {
            TransitDetails transitDetails = (TransitDetails) eventDetails;
            // The fragment's leg number must be a valid index into the event's legs, otherwise
            // List.get throws IndexOutOfBoundsException.
            return transitDetails.getLegs().get(eventFragment.getLegnum())
                    .getLastSegment();
        } else {
            return null;
        }
    }

    /**
     * 연결비행 - 下个航班算出来
     */
    public TransitSegment getNextTransitSegment(EventFragment eventFragment) {

        List<TripDay> days = tripDetails.getDays();

        // Days are scanned in order, and indexOf finds the fragment by equals within each day's
        // fragment list.
        for (int dayIndex = 0; dayIndex < days.size(); dayIndex++) {
            TripDay day = days.get(dayIndex);
            int indexInDay = day.getFragments().indexOf(eventFragment);
            if (indexInDay >= 0) {
                EventFragment nextFragment = null;
                // Example: in a day of 3 fragments a match at index 1 takes index 2, while a match
                // at index 2 moves to the first fragment of the next day.
                if (indexInDay < day.getFragments().size() - 1) {
                    //Not last fragment in a day
                    nextFragment = day.getFragments().get(indexInDay + 1);
                } else {
                    //Check if there is a next day
                    if (dayIndex < days.size() - 1) {
                        // The next day must have at least one fragment, since get(0) throws on an
                        // empty list. When the match is the last fragment of the last day, no
                        // neighbour is found.
                        nextFragment = days.get(dayIndex + 1).getFragments().get(0);
                    }
                }
                if (nextFragment != null) {
                    EventDetails eventDetails = TripCommonUtils.getEventDetails(nextFragment.getTripEventId(), tripDetails.getEventDetails());
                    if (eventDetails instanceof TransitDetails) {
                        TransitDetails transitDetails = (TransitDetails) eventDetails;
                        // Leg number picks the leg and segment number picks the segment within it;
                        // both must be in range.
                        return transitDetails.getLegs().get(nextFragment.getLegnum()).getSegments().get(nextFragment.getSegnum());
                    }
                }
            }
        }
        // Null when the fragment is not found, has no neighbour, or its neighbour is not a transit
        // event.
        return null;

    }

    /**
     * 연결비행 - 上个航班算出来
     */

    public TransitSegment getPreviousTransitSegment(EventFragment eventFragment) {

        List<TripDay> days = tripDetails.getDays();

        for (int dayIndex = 0; dayIndex < days.size(); dayIndex++) {
            TripDay day = days.get(dayIndex);
            int indexInDay = day.getFragments().indexOf(eventFragment);
            if (indexInDay >= 0) {
                EventFragment nextFragment = null;
                // Mirror of the forward lookup: index 0 in a day moves to the previous day, and
                // index 0 of the first day has no neighbour.
                if (indexInDay > 0) {
                    //Not first fragment in a day
                    nextFragment = day.getFragments().get(indexInDay - 1);
                } else {
                    //Check if there is a previous day
                    if (dayIndex > 0) {
                        List<EventFragment> previousDayEvents = days.get(dayIndex - 1).getFragments();
                        // The previous day must hold at least one fragment, otherwise size() - 1
                        // is -1 and get throws.
                        nextFragment = previousDayEvents.get(previousDayEvents.size() - 1);
                    }
                }
                if (nextFragment != null) {
                    EventDetails eventDetails = TripCommonUtils.getEventDetails(nextFragment.getTripEventId(), tripDetails.getEventDetails());
                    if (eventDetails instanceof TransitDetails) {
                        TransitDetails transitDetails = (TransitDetails) eventDetails;
                        return transitDetails.getLegs().get(nextFragment.getLegnum()).getSegments().get(nextFragment.getSegnum());
                    }
                }
            }
        }
        return null;
    }

    public TripDetails getTripDetails() {
        return tripDetails;
    }

    public boolean isTripHasSavedEvents() {
        return tripHasSavedEvents;
    }

    public boolean isTripUpcoming() {
        return tripDetails.getUpcoming();
    }

    public void setTripDetails(TripDetails tripDetails) {
        this.tripDetails = tripDetails;
        // Recomputed on every call, so the flag always matches the details now held.
        this.tripHasSavedEvents = TripCommonUtils.tripHasSavedEvents(tripDetails);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Details are written before the status map; the parcel constructor must read them in this
        // order.
        ParcelUtils.writeParcelable(dest, tripDetails, flags);
        ParcelUtils.writeTypedStringMap(dest, flightStatusBySegment, flags);
    }

    public static final Creator<TripDetailsWrapper> CREATOR = new Creator<TripDetailsWrapper>() {
        @Override
        public TripDetailsWrapper createFromParcel(Parcel source) {
            return new TripDetailsWrapper(source);
        }

        @Override
        public TripDetailsWrapper[] newArray(int size) {
            return new TripDetailsWrapper[size];
        }

    };

    protected TripDetailsWrapper(Parcel parcel) {
        // tripHasSavedEvents is not written to the parcel. It is recomputed by setTripDetails when
        // the trip details are read.
        setTripDetails(ParcelUtils.readParcelable(parcel, TripDetails.CREATOR));
        // Rebuilds the status map as a HashMap using the response type's CREATOR, after the
        // details have been read.
        flightStatusBySegment = ParcelUtils.createTypedStringHashMap(parcel, FlightTrackerResponse.CREATOR);
    }
}
