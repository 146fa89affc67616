/*
 * Describes a directions leg as transportation details plus one driving flag. It is built empty
 * through EMPTY or the no-arg constructor, or restored from a Parcel that holds the superclass
 * state followed by the flag.
 */
package com.pelratra.android.trips.models.details.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.trips.util.TripDateUtils;

public class DirectionsDetails extends TransportationDetails implements Parcelable {

    public static final Parcelable.Creator<DirectionsDetails> CREATOR = new Parcelable.Creator<DirectionsDetails>() {
        @Override
        public DirectionsDetails createFromParcel(Parcel source) {
            return new DirectionsDetails(source);
        }

        @Override
        public DirectionsDetails[] newArray(int size) {
            return new DirectionsDetails[size];
        }
    };

    @SerializedName("driving")
    protected boolean driving;

    /**
     * Gives blank start and end places and a start time from TripDateUtils.getDefaultTimestamp of
     * the trip start. The end timestamp and the driving flag are left at their defaults.
     */
    public static TransportationDetails EMPTY(TripEventDetails tripEventDetails) {
        TransportationDetails transportationDetails = new DirectionsDetails();
        transportationDetails.setStartPlace(new Place());
        transportationDetails.setEndPlace(new Place());
        transportationDetails.setStartTimestamp(TripDateUtils.getDefaultTimestamp(tripEventDetails.getTripStartTimestamp()));
        return transportationDetails;
    }

    public DirectionsDetails() {
    }

    public boolean isDriving() {
        return driving;
    }

    public void setDriving(boolean flag) {
        driving = flag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeBoolean(dest, this.driving);
    }

    protected DirectionsDetails(Parcel in, EventType eventType) {
        super(in, eventType);
        this.driving = ParcelUtils.readBoolean(in);
    }

    protected DirectionsDetails(Parcel in) {
        super(in);
        this.driving = ParcelUtils.readBoolean(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public <T> T accept(EventDetailsVisitor<T> visitor) {
        return visitor.visit(this);
    }

}
