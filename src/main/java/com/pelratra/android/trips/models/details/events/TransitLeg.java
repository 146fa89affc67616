package com.pelratra.android.trips.models.details.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One leg of a transit event (the outbound or the return of a round trip...): its travel segments
 * with the layovers between them.
 */
public class TransitLeg implements Parcelable {

    /**
     * How long before departure the check-in reminder of a leg goes out: when online check-in
     * usually opens.
     */
    private static final long CHECK_IN_NOTIFICATION_HOURS = 24;

    public static final Parcelable.Creator<TransitLeg> CREATOR = new Parcelable.Creator<TransitLeg>() {
        @Override
        public TransitLeg createFromParcel(Parcel source) {
            return new TransitLeg(source);
        }

        @Override
        public TransitLeg[] newArray(int size) {
            return new TransitLeg[size];
        }
    };

    @SerializedName("segments")
    private List<TransitSegment> segments;

    /**
     * The airline's online check-in page for this leg.
     */
    @SerializedName("checkinUrl")
    private String checkinUrl;

    public TransitLeg() {
        segments = new ArrayList<>();
    }

    protected TransitLeg(Parcel in) {
        int size = in.readInt();
        segments = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            segments.add(in.readParcelable(TransitSegment.class.getClassLoader()));
        }
        checkinUrl = in.readString();
    }

    public List<TransitSegment> getSegments() {
        return segments;
    }

    /**
     * Empty when the leg has no check-in page.
     */
    public String getCheckinUrl() {
        return checkinUrl == null ? "" : checkinUrl;
    }

    /**
     * The first segment of travel, leaving out any layover.
     */
    public TransitTravelSegment getFirstSegment() {
        for (TransitSegment segment : segments) {
            if (segment instanceof TransitTravelSegment) {
                return (TransitTravelSegment) segment;
            }
        }
        return null;
    }

    /**
     * The last segment of travel, leaving out any layover.
     */
    public TransitTravelSegment getLastSegment() {
        for (int i = segments.size() - 1; i >= 0; i--) {
            if (segments.get(i) instanceof TransitTravelSegment) {
                return (TransitTravelSegment) segments.get(i);
            }
        }
        return null;
    }

    /**
     * The number the trips API gives the segment at this index: layovers are not numbered there,
     * so only the travel segments before it count.
     */
    public int getApiSegmentNumber(int segmentIndex) {
        int apiSegmentNumber = 0;
        for (int i = 0; i < segmentIndex && i < segments.size(); i++) {
            if (segments.get(i) instanceof TransitTravelSegment) {
                apiSegmentNumber++;
            }
        }
        return apiSegmentNumber;
    }

    /**
     * The index in this leg's segment list of the travel segment the trips API numbers
     * apiSegmentNumber (the reverse of getApiSegmentNumber).
     */
    public int getSegmentNumber(int apiSegmentNumber) {
        int travelSegments = 0;
        for (int i = 0; i < segments.size(); i++) {
            if (segments.get(i) instanceof TransitTravelSegment) {
                if (travelSegments == apiSegmentNumber) {
                    return i;
                }
                travelSegments++;
            }
        }
        return apiSegmentNumber;
    }

    /**
     * Calendar days from the leg's departure to its arrival, 0 when it lands the day it leaves.
     */
    public long getDaysBetweenDepartureArrival() {
        return ChronoUnit.DAYS.between(getFirstSegment().getDepartureDate(), getLastSegment().getArrivalDate());
    }

    /**
     * When the leg's check-in reminder is due, in the trip timestamp format.
     */
    public long getNotificationStartTime() {
        return getFirstSegment().getDepartureTimestamp() - TimeUnit.HOURS.toMillis(CHECK_IN_NOTIFICATION_HOURS);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(segments.size());
        for (TransitSegment segment : segments) {
            dest.writeParcelable(segment, flags);
        }
        dest.writeString(checkinUrl);
    }
}
