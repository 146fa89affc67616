/*
 * Turns a source leg of one of three shapes into a display leg made of an id, a duration and
 * converted segments, and can rebuild it from a Parcel. Each source constructor copies the id and
 * duration and wraps every source segment in a MergedFlightSearchResultSegment of the same shape.
 * The endpoint getters, departure and arrival times and toString all read the first or last
 * segment, so they need at least one segment.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelratra.android.flights.generic.GenericFlightResult;
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightSearchResultLeg;
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightSearchResultSegment;
import com.pelratra.android.streamingsearch.model.sblflight.SBLMergedFlightSearchResultLeg;
import com.pelratra.android.streamingsearch.model.sblflight.SBLMergedFlightSearchResultSegment;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One leg of a result with its segments resolved, ready to show.
 */
public class MergedFlightSearchResultLeg implements Parcelable {

    private final String id;
    private final int durationMinutes;
    private final List<MergedFlightSearchResultSegment> segments;

    /**
     * Segments are resolved through response.getSegments(leg) rather than read from the leg
     * itself, and each is built with the same response.
     */
    public MergedFlightSearchResultLeg(FlightPollResponse response, SBLFlightSearchResultLeg leg) {
        id = leg.getId();
        durationMinutes = leg.getDurationMinutes();
        segments = new ArrayList<>();
        for (SBLFlightSearchResultSegment segment : response.getSegments(leg)) {
            segments.add(new MergedFlightSearchResultSegment(response, segment));
        }
    }

    public MergedFlightSearchResultLeg(GenericFlightResult.Leg leg) {
        id = leg.getId();
        durationMinutes = leg.getDurationMinutes();
        segments = new ArrayList<>();
        // A null segment list gives an empty leg here rather than an error, but getFirstSegment
        // and the getters built on it then throw.
        if (leg.getSegments() != null) {
            for (GenericFlightResult.Segment segment : leg.getSegments()) {
                segments.add(new MergedFlightSearchResultSegment(segment));
            }
        }
    }

    public MergedFlightSearchResultLeg(SBLMergedFlightSearchResultLeg leg) {
        id = leg.getId();
        durationMinutes = leg.getDurationMinutes();
        segments = new ArrayList<>();
        // Unlike the generic source, getSegments() is iterated without a null check, so the leg
        // must supply a list.
        for (SBLMergedFlightSearchResultSegment segment : leg.getSegments()) {
            segments.add(new MergedFlightSearchResultSegment(segment));
        }
    }

    private MergedFlightSearchResultLeg(Parcel in) {
        id = in.readString();
        durationMinutes = in.readInt();
        segments = in.createTypedArrayList(MergedFlightSearchResultSegment.CREATOR);
    }

    public String getId() {
        return id;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public List<MergedFlightSearchResultSegment> getSegments() {
        return segments;
    }

    /**
     * Throws IndexOutOfBoundsException on a leg with no segments.
     */
    public MergedFlightSearchResultSegment getFirstSegment() {
        return segments.get(0);
    }

    public MergedFlightSearchResultSegment getLastSegment() {
        return segments.get(segments.size() - 1);
    }

    public String getOriginAirportCode() {
        return getFirstSegment().getOriginAirportCode();
    }

    public String getDestinationAirportCode() {
        return getLastSegment().getDestinationAirportCode();
    }

    public LocalDateTime getDepartureDateTime() {
        return getFirstSegment().getDepartureDateTime();
    }

    public LocalDateTime getArrivalDateTime() {
        return getLastSegment().getArrivalDateTime();
    }

    /**
     * One fewer than the segment count, never below 0: 3 segments give 2 stops, 1 gives 0, and an
     * empty list gives 0 rather than -1.
     */
    public int getLayoverCount() {
        return Math.max(segments.size() - 1, 0);
    }

    /**
     * The airport code of each stop: the destination of every segment but the last.
     */
    public List<String> getLayoverLabels() {
        List<String> labels = new ArrayList<>();
        // The bound size() - 1 leaves out the last segment's destination; e.g. segments A-B, B-C,
        // C-D give [B, C], and an empty list yields [].
        for (int i = 0; i < segments.size() - 1; i++) {
            labels.add(segments.get(i).getDestinationAirportCode());
        }
        return labels;
    }

    /**
     * The marketing airlines of the segments, each once, in segment order.
     */
    public List<String> getAirlineNames() {
        Set<String> names = new LinkedHashSet<>();
        for (MergedFlightSearchResultSegment segment : segments) {
            names.add(segment.getAirlineName());
        }
        return new ArrayList<>(names);
    }

    public List<String> getAirlineLogos() {
        // Deduplicates like getAirlineNames, so several segments of one carrier add its logo once.
        Set<String> logos = new LinkedHashSet<>();
        for (MergedFlightSearchResultSegment segment : segments) {
            logos.add(segment.getAirlineLogoUrl());
        }
        return new ArrayList<>(logos);
    }

    @Override
    public String toString() {
        // The result is the origin, a dash, the destination, a space, then the departure time as
        // LocalDateTime prints it.
        return getOriginAirportCode() + "-" + getDestinationAirportCode() + " " + getDepartureDateTime();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads them: id, duration, then the typed
        // segment list.
        dest.writeString(id);
        dest.writeInt(durationMinutes);
        dest.writeTypedList(segments);
    }

    public static final Creator<MergedFlightSearchResultLeg> CREATOR = new Creator<MergedFlightSearchResultLeg>() {
        @Override
        public MergedFlightSearchResultLeg createFromParcel(Parcel in) {
            return new MergedFlightSearchResultLeg(in);
        }

        @Override
        public MergedFlightSearchResultLeg[] newArray(int size) {
            return new MergedFlightSearchResultLeg[size];
        }
    };
}
