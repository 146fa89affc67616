/*
 * Parcelable route leg that Gson fills from distance, duration and steps. Its parcel holds the two
 * TextValuePairs as nested parcelables, followed by the typed step list. getSteps gives an empty
 * list when no steps were set.
 */
package com.pelratra.android.maps.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The part of a route between two waypoints, with its length, its travel time and its steps.
 */
public class Leg implements Parcelable {

    @SerializedName("distance")
    private TextValuePair distance;

    @SerializedName("duration")
    private TextValuePair duration;

    @SerializedName("steps")
    private List<Step> steps;

    /**
     * Field order must mirror writeToParcel; readParcelable needs a class loader that can find
     * TextValuePair, and createTypedArrayList builds each element with Step.CREATOR.
     */
    private Leg(Parcel in) {
        distance = in.readParcelable(TextValuePair.class.getClassLoader());
        duration = in.readParcelable(TextValuePair.class.getClassLoader());
        steps = in.createTypedArrayList(Step.CREATOR);
    }

    public TextValuePair getDistance() {
        return distance;
    }

    public TextValuePair getDuration() {
        return duration;
    }

    public List<Step> getSteps() {
        // A new empty list is returned each time steps is null, so adding to it does not change
        // the leg.
        return steps == null ? new ArrayList<>() : steps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(distance, flags);
        dest.writeParcelable(duration, flags);
        // A null list is written as a marker that createTypedArrayList reads back as null, so
        // missing steps stay missing after parcelling.
        dest.writeTypedList(steps);
    }

    public static final Creator<Leg> CREATOR = new Creator<Leg>() {
        @Override
        public Leg createFromParcel(Parcel in) {
            return new Leg(in);
        }

        @Override
        public Leg[] newArray(int size) {
            return new Leg[size];
        }
    };
}
