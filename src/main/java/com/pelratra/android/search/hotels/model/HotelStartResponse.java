/*
 * Start-of-search response holding a search id and an error flag with optional details, read from
 * JSON and exposed as success and session-error checks; it is parceled field by field in
 * declaration order.
 */
package com.pelratra.android.search.hotels.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.net.SessionErrorAware;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.streamingsearch.model.ErrorDetails;

public class HotelStartResponse implements Parcelable, SessionErrorAware {

    @SerializedName("searchid")
    private final String searchId;
    @SerializedName("error")
    private final boolean error;
    @SerializedName("errorDetails")
    private final ErrorDetails errorDetails;

    public String getSearchId() {
        return searchId;
    }

    @Override
    public boolean isSessionError() {
        // All three must hold: an error flag set with no details counts as a failure but not as a
        // session error.
        return error && errorDetails != null && errorDetails.isSessionError();
    }

    /**
     * Looks only at the flag; a successful response can still carry a null search id.
     */
    public boolean isSuccessful() {
        return !error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these three values back in this same order.
        dest.writeString(searchId);
        ParcelUtils.writeBoolean(dest, error);
        ParcelUtils.writeParcelable(dest, errorDetails, flags);
    }

    /**
     * Defaults in place before JSON fields are set; a body with no error field leaves error false
     * and so counts as successful.
     */
    private HotelStartResponse() {
        searchId = null;
        error = false;
        errorDetails = null;
    }

    private HotelStartResponse(Parcel in) {
        searchId = in.readString();
        error = ParcelUtils.readBoolean(in);
        errorDetails = ParcelUtils.readParcelable(in, ErrorDetails.CREATOR);
    }

    public static final Parcelable.Creator<HotelStartResponse> CREATOR = new Parcelable.Creator<HotelStartResponse>() {
        public HotelStartResponse createFromParcel(Parcel source) {
            return new HotelStartResponse(source);
        }

        public HotelStartResponse[] newArray(int size) {
            return new HotelStartResponse[size];
        }
    };
}
