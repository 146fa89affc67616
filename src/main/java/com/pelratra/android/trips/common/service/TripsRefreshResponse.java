package com.pelratra.android.trips.common.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelratra.android.core.util.ParcelUtils;

/**
 * The outcome of a trips refresh as it is broadcast: whether it succeeded, and the id of what was
 * refreshed or, for a failure, the message to show.
 */
public class TripsRefreshResponse implements Parcelable {

    public static final Parcelable.Creator<TripsRefreshResponse> CREATOR = new Parcelable.Creator<TripsRefreshResponse>() {
        @Override
        public TripsRefreshResponse createFromParcel(Parcel source) {
            return new TripsRefreshResponse(source.readString(), ParcelUtils.readBoolean(source));
        }

        @Override
        public TripsRefreshResponse[] newArray(int size) {
            return new TripsRefreshResponse[size];
        }
    };

    private final String payload;
    private final boolean success;

    public TripsRefreshResponse(boolean success) {
        this(null, success);
    }

    public TripsRefreshResponse(String payload, boolean success) {
        this.payload = payload;
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * The id of the refreshed trip, or the error message of a failed refresh; null when neither
     * was given.
     */
    public String getPayload() {
        return payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payload);
        ParcelUtils.writeBoolean(dest, success);
    }
}
