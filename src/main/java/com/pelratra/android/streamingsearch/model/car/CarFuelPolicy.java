/*
 * Holds a provider's name and description of a fuel rule, parsed from JSON by the serialized names
 * and carried between Android components as a Parcel.
 */
package com.pelratra.android.streamingsearch.model.car;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * How the tank must be returned, as the provider words it.
 */
public class CarFuelPolicy implements Parcelable {

    @SerializedName("name")
    private final String name;

    @SerializedName("description")
    private final String description;

    /**
     * The no-argument constructor gives Gson an instance to fill by the serialized names; both
     * values stay null when the JSON leaves them out.
     */
    private CarFuelPolicy() {
        name = null;
        description = null;
    }

    /**
     * Reads name before description, the order writeToParcel writes them; changing the order on
     * only one side would swap the two values.
     */
    private CarFuelPolicy(Parcel in) {
        name = in.readString();
        description = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
    }

    public static final Creator<CarFuelPolicy> CREATOR = new Creator<CarFuelPolicy>() {
        @Override
        public CarFuelPolicy createFromParcel(Parcel in) {
            return new CarFuelPolicy(in);
        }

        @Override
        public CarFuelPolicy[] newArray(int size) {
            return new CarFuelPolicy[size];
        }
    };
}
