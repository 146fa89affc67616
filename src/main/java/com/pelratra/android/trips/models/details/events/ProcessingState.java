/*
 * Describes a processing state as a name plus the name of the provider that reported it. Gson
 * reads them from the state and providerName keys, and the object also travels as a Parcel. Three
 * shared constants cover the known names with no provider. States read from JSON or a Parcel are
 * separate objects, so comparisons against the constants need equals rather than ==.
 */
package com.pelratra.android.trips.models.details.events;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Where the booking provider is with an event imported from one of its bookings: still processing,
 * processed, or cancelled. The state is kept by its name (PROCESSING, PROCESSED or CANCELED), and
 * two states are equal when their names are.
 */
public class ProcessingState implements Parcelable {

    public static final ProcessingState PROCESSING = new ProcessingState("PROCESSING", null);
    public static final ProcessingState PROCESSED = new ProcessingState("PROCESSED", null);
    public static final ProcessingState CANCELED = new ProcessingState("CANCELED", null);

    public static final Parcelable.Creator<ProcessingState> CREATOR = new Parcelable.Creator<ProcessingState>() {
        @Override
        public ProcessingState createFromParcel(Parcel source) {
            // Reads the name and then the provider, the same order writeToParcel writes them.
            return new ProcessingState(source.readString(), source.readString());
        }

        @Override
        public ProcessingState[] newArray(int size) {
            return new ProcessingState[size];
        }
    };

    @SerializedName("state")
    private final String name;
    @SerializedName("providerName")
    private final String providerName;

    public ProcessingState(String name, String providerName) {
        this.name = name;
        this.providerName = providerName;
    }

    public String getName() {
        return name;
    }

    public String getProviderName() {
        return providerName;
    }

    @Override
    public boolean equals(Object o) {
        // providerName is ignored, so a PROCESSED state from any provider equals the PROCESSED
        // constant. Two null names also compare equal.
        return o instanceof ProcessingState && Objects.equals(name, ((ProcessingState) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @NonNull
    @Override
    public String toString() {
        // String.valueOf yields "null" instead of throwing when name is null, so the result is
        // never null.
        return String.valueOf(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(providerName);
    }
}
