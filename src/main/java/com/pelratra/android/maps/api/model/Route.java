/*
 * Parcelable route that holds only its legs. Gson fills them from the legs field, and in a Parcel
 * they travel as a typed list rebuilt with Leg.CREATOR.
 */
package com.pelratra.android.maps.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One route of a directions response; it has one leg when no waypoints were asked for.
 */
public class Route implements Parcelable {

    @SerializedName("legs")
    private List<Leg> legs;

    private Route(Parcel in) {
        legs = in.createTypedArrayList(Leg.CREATOR);
    }

    public List<Leg> getLegs() {
        // Gives a new empty list when legs is null so callers can iterate without a null check;
        // anything added to that list is not kept.
        return legs == null ? new ArrayList<>() : legs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(legs);
    }

    public static final Creator<Route> CREATOR = new Creator<Route>() {
        @Override
        public Route createFromParcel(Parcel in) {
            return new Route(in);
        }

        @Override
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };
}
