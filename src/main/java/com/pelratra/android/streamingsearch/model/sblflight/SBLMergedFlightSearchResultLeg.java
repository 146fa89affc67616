/*
 * Wraps one poll-response leg in a parcelable leg whose segments are merged segment objects. It
 * answers route and timing questions from its ends: departure and origin come from the first
 * segment, and arrival and destination come from the last. The expanded flag exists only in
 * memory: writeToParcel never writes it, and both constructors start it at false.
 */
package com.pelratra.android.streamingsearch.model.sblflight;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.streamingsearch.model.flight.FlightCodeshareSegment;

import org.threeten.bp.LocalDateTime;

import java.util.ArrayList;
import java.util.List;

public class SBLMergedFlightSearchResultLeg implements Parcelable {

    public static final Parcelable.Creator<SBLMergedFlightSearchResultLeg> CREATOR = new Parcelable.Creator<SBLMergedFlightSearchResultLeg>() {
        @Override
        public SBLMergedFlightSearchResultLeg createFromParcel(Parcel source) {
            return new SBLMergedFlightSearchResultLeg(source);
        }

        @Override
        public SBLMergedFlightSearchResultLeg[] newArray(int size) {
            return new SBLMergedFlightSearchResultLeg[size];
        }
    };

    private final List<SBLMergedFlightSearchResultSegment> segments;
    private final int durationMinutes;
    private String id;
    private boolean split;
    private List<FlightCodeshareSegment> codeShares;

    /**
     * Transient and absent from writeToParcel, so a leg rebuilt from a Parcel always starts
     * collapsed, whatever state the original held.
     */
    private transient boolean isExpanded;

    public SBLMergedFlightSearchResultLeg(SBLFlightPollResponse pollResponse, SBLFlightSearchResultLeg leg) {
        id = leg.getId();
        // Capacity is sized from the leg's segment id count, but the elements come from
        // pollResponse.getSegments(leg), wrapped one by one in the order it returns them.
        segments = new ArrayList<>(leg.getSegmentIds().size());
        for (SBLFlightSearchResultSegment segment : pollResponse.getSegments(leg)) {
            segments.add(new SBLMergedFlightSearchResultSegment(pollResponse, segment));
        }
        durationMinutes = leg.getDurationMinutes();
        split = leg.isSplit();
        // Stored as returned by the poll-response leg; the parcelled copy is rebuilt with
        // FlightCodeshareSegment.CREATOR.
        codeShares = leg.getCodeShares();
        isExpanded = false;
    }

    /**
     * Reads in the order writeToParcel writes: segments, duration, id, split flag, codeshares.
     */
    private SBLMergedFlightSearchResultLeg(Parcel in) {
        segments = in.createTypedArrayList(SBLMergedFlightSearchResultSegment.CREATOR);
        durationMinutes = in.readInt();
        id = in.readString();
        split = ParcelUtils.readBoolean(in);
        codeShares = in.createTypedArrayList(FlightCodeshareSegment.CREATOR);
        isExpanded = false;
    }

    /**
     * Precondition: segments is non-empty; getDepartureDateTime, getOriginAirportCode and the
     * arrival/destination getters all rely on this through the first and last segment.
     */
    public SBLMergedFlightSearchResultSegment getFirstSegment() {
        return segments.get(0);
    }

    public LocalDateTime getDepartureDateTime() {
        return getFirstSegment().getDepartureDateTime();
    }

    public LocalDateTime getArrivalDateTime() {
        return getLastSegment().getArrivalDateTime();
    }

    public String getOriginAirportCode() {
        return getFirstSegment().getOriginAirportCode();
    }

    public String getDestinationAirportCode() {
        return getLastSegment().getDestinationAirportCode();
    }

    public SBLMergedFlightSearchResultSegment getLastSegment() {
        return segments.get(segments.size() - 1);
    }

    /**
     * De-duplicates with List.contains while keeping segment order; segments by A, B, A give [A,
     * B]. This is quadratic, which only matters for very long segment lists.
     */
    public List<String> getAirlineNames() {
        List<String> airlineNames = new ArrayList<>();
        for (SBLMergedFlightSearchResultSegment segment : segments) {
            if (!airlineNames.contains(segment.getAirlineName())) {
                airlineNames.add(segment.getAirlineName());
            }
        }
        return airlineNames;
    }

    /**
     * Same first-seen de-duplication as getAirlineNames, applied to logo URLs, so two airlines
     * sharing one URL yield a single entry.
     */
    public List<String> getAirlineLogos() {
        List<String> airlineLogos = new ArrayList<>();
        for (SBLMergedFlightSearchResultSegment segment : segments) {
            if (!airlineLogos.contains(segment.getAirlineLogoUrl())) {
                airlineLogos.add(segment.getAirlineLogoUrl());
            }
        }
        return airlineLogos;
    }

    public List<SBLMergedFlightSearchResultSegment> getSegments() {
        return segments;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public String getId() {
        return id;
    }

    public boolean isSplit() {
        return split;
    }

    public List<FlightCodeshareSegment> getCodeShares() {
        return codeShares;
    }

    // true when departure and arrival fall on different dates
    public boolean isNextDayArrival() {
        // Compares calendar dates only, not elapsed time: 23:30 departure with 01:15 arrival the
        // next day gives true. An arrival dated earlier than its departure also gives true.
        return !getDepartureDateTime().toLocalDate().equals(getArrivalDateTime().toLocalDate());
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(segments);
        out.writeInt(durationMinutes);
        out.writeString(id);
        ParcelUtils.writeBoolean(out, split);
        out.writeTypedList(codeShares);
    }
}
