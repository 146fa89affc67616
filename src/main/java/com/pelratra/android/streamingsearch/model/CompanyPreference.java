/*
 * Carries a travel-policy preference read from the JSON keys "preferred" and "message", and writes
 * it to a Parcel as a boolean followed by the message string. The Parcel constructor and CREATOR
 * read the fields back in that order, and no setter changes them after construction.
 */
package com.pelratra.android.streamingsearch.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

/**
 * Whether a company travel policy prefers a result, and why.
 */
public class CompanyPreference implements Parcelable {

    @SerializedName("preferred")
    private final boolean preferred;

    @SerializedName("message")
    private final String message;

    /**
     * Gson uses this private constructor and then fills the fields from the JSON, so a missing key
     * leaves false or null.
     */
    private CompanyPreference() {
        preferred = false;
        message = null;
    }

    /**
     * Reads the boolean before the message to mirror writeToParcel; the ParcelUtils reader must
     * match the writer used there.
     */
    private CompanyPreference(Parcel in) {
        preferred = ParcelUtils.readBoolean(in);
        message = in.readString();
    }

    public boolean isPreferred() {
        return preferred;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the order of reads in the Parcel constructor.
        ParcelUtils.writeBoolean(dest, preferred);
        dest.writeString(message);
    }

    public static final Creator<CompanyPreference> CREATOR = new Creator<CompanyPreference>() {
        @Override
        public CompanyPreference createFromParcel(Parcel in) {
            return new CompanyPreference(in);
        }

        @Override
        public CompanyPreference[] newArray(int size) {
            return new CompanyPreference[size];
        }
    };
}
