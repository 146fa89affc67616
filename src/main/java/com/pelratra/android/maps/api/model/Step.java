/*
 * Parcelable route step that holds its start and end points, which Gson fills from start_location
 * and end_location.
 */
package com.pelratra.android.maps.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One step of a route leg, from its start point to its end point.
 */
public class Step implements Parcelable {

    @SerializedName("start_location")
    private LatLngLiteral startLocation;

    @SerializedName("end_location")
    private LatLngLiteral endLocation;

    /**
     * Reads both points in the order writeToParcel writes them; each is a nested parcelable, so a
     * null point is written and read back as null.
     */
    private Step(Parcel in) {
        startLocation = in.readParcelable(LatLngLiteral.class.getClassLoader());
        endLocation = in.readParcelable(LatLngLiteral.class.getClassLoader());
    }

    /**
     * Either point may be null when the JSON lacks it.
     */
    public LatLngLiteral getStartLocation() {
        return startLocation;
    }

    public LatLngLiteral getEndLocation() {
        return endLocation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(startLocation, flags);
        dest.writeParcelable(endLocation, flags);
    }

    public static final Creator<Step> CREATOR = new Creator<Step>() {
        @Override
        public Step createFromParcel(Parcel in) {
            return new Step(in);
        }

        @Override
        public Step[] newArray(int size) {
            return new Step[size];
        }
    };
}
