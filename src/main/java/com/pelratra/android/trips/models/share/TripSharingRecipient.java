/*
 * Holds a past sharing recipient that Gson reads from JSON and lets it cross Android components in
 * a Parcel. The parcel constructor and writeToParcel move the three strings in the same order:
 * encodedUid, then displayName, then profileUrl.
 */
package com.pelratra.android.trips.models.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Someone the user has shared trips with before, offered as a suggestion when sharing a trip.
 */
public class TripSharingRecipient implements Parcelable {

    @SerializedName("encodedUid")
    private final String encodedUid;

    @SerializedName("displayName")
    private final String displayName;

    @SerializedName("profileUrl")
    private final String profileUrl;

    /**
     * Gson calls this constructor and then sets the final fields by reflection, so any field
     * missing from the JSON stays null.
     */
    private TripSharingRecipient() {
        this.encodedUid = null;
        this.displayName = null;
        this.profileUrl = null;
    }

    /**
     * Reads the strings in the exact order writeToParcel wrote them. If either order changed
     * alone, values would land in the wrong fields.
     */
    protected TripSharingRecipient(Parcel in) {
        this.encodedUid = in.readString();
        this.displayName = in.readString();
        this.profileUrl = in.readString();
    }

    public String getEncodedUid() {
        return encodedUid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(encodedUid);
        dest.writeString(displayName);
        dest.writeString(profileUrl);
    }

    public static final Creator<TripSharingRecipient> CREATOR = new Creator<TripSharingRecipient>() {
        @Override
        public TripSharingRecipient createFromParcel(Parcel source) {
            return new TripSharingRecipient(source);
        }

        @Override
        public TripSharingRecipient[] newArray(int size) {
            // Gives the platform an array of nulls of the requested size to fill.
            return new TripSharingRecipient[size];
        }
    };
}
