package com.pelratra.android.streamingsearch.model.hotel.modular;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

/**
 * A guest review of a hotel from a review site.
 */
public class HotelModularReview implements Parcelable {

    @SerializedName("score")
    private final String score;

    @SerializedName("date")
    private final String dateTime;

    @SerializedName("logoTitle")
    private final String logoTitle;

    @SerializedName("prosCons")
    private final String prosCons;

    @SerializedName("reviewUrl")
    private final String reviewUrl;

    @SerializedName("isInternal")
    private final boolean internal;

    private HotelModularReview() {
        score = null;
        dateTime = null;
        logoTitle = null;
        prosCons = null;
        reviewUrl = null;
        internal = false;
    }

    private HotelModularReview(Parcel in) {
        score = in.readString();
        dateTime = in.readString();
        logoTitle = in.readString();
        prosCons = in.readString();
        reviewUrl = in.readString();
        internal = ParcelUtils.readBoolean(in);
    }

    public String getScore() {
        return score;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getLogoTitle() {
        return logoTitle;
    }

    public String getProsCons() {
        return prosCons;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    public boolean isInternal() {
        return internal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(score);
        dest.writeString(dateTime);
        dest.writeString(logoTitle);
        dest.writeString(prosCons);
        dest.writeString(reviewUrl);
        ParcelUtils.writeBoolean(dest, internal);
    }

    public static final Creator<HotelModularReview> CREATOR = new Creator<HotelModularReview>() {
        @Override
        public HotelModularReview createFromParcel(Parcel in) {
            return new HotelModularReview(in);
        }

        @Override
        public HotelModularReview[] newArray(int size) {
            return new HotelModularReview[size];
        }
    };
}
