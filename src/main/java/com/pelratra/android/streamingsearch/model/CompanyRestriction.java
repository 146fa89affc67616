/*
 * Carries a travel-policy restriction read from the JSON keys "restricted" and "message", and
 * writes it to a Parcel as a boolean followed by the message string. The Parcel constructor reads
 * them back in that order through CREATOR, and the fields are final, so an instance never changes
 * after it is built.
 */
package com.pelratra.android.streamingsearch.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

/**
 * Whether a company travel policy restricts booking a result, and why.
 */
public class CompanyRestriction implements Parcelable {

    @SerializedName("restricted")
    private final boolean restricted;

    @SerializedName("message")
    private final String message;

    /**
     * Gson builds the object through this private constructor and then sets the fields from the
     * JSON, leaving false or null when a key is absent.
     */
    private CompanyRestriction() {
        restricted = false;
        message = null;
    }

    /**
     * The boolean is read before the message, matching writeToParcel; the ParcelUtils reader must
     * pair with its writer.
     */
    private CompanyRestriction(Parcel in) {
        restricted = ParcelUtils.readBoolean(in);
        message = in.readString();
    }

    public boolean isRestricted() {
        return restricted;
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
        // The order of these writes must match the reads in the Parcel constructor.
        ParcelUtils.writeBoolean(dest, restricted);
        dest.writeString(message);
    }

    public static final Creator<CompanyRestriction> CREATOR = new Creator<CompanyRestriction>() {
        @Override
        public CompanyRestriction createFromParcel(Parcel in) {
            return new CompanyRestriction(in);
        }

        @Override
        public CompanyRestriction[] newArray(int size) {
            return new CompanyRestriction[size];
        }
    };
}
