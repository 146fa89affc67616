/*
 * Parcelable point that Gson reads from the lat and lng fields; it goes through a Parcel as two
 * doubles in that order.
 */
package com.pelratra.android.maps.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A point as the Maps web services write it: {"lat": .., "lng": ..}.
 */
public class LatLngLiteral implements Parcelable {

    @SerializedName("lat")
    private double latitude;

    @SerializedName("lng")
    private double longitude;

    /**
     * Reads in the order writeToParcel writes, latitude then longitude; changing one side without
     * the other swaps the coordinates.
     */
    private LatLngLiteral(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    /**
     * Android looks up this static CREATOR to rebuild a parcelled instance, as Step does through
     * readParcelable.
     */
    public static final Creator<LatLngLiteral> CREATOR = new Creator<LatLngLiteral>() {
        @Override
        public LatLngLiteral createFromParcel(Parcel in) {
            return new LatLngLiteral(in);
        }

        @Override
        public LatLngLiteral[] newArray(int size) {
            return new LatLngLiteral[size];
        }
    };
}
