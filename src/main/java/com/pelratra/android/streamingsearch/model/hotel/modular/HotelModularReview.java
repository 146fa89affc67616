/*
 * Holds one guest review as Gson reads it: score, date text, source title, a pros-and-cons part,
 * link and an internal flag. The pros-and-cons part is a nested Parcelable that the review writes
 * inline into its own Parcel and reads back directly through its CREATOR, so its three strings sit
 * between the title and the link.
 */
package com.pelratra.android.streamingsearch.model.hotel.modular;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

/**
 * A guest review of a hotel from a review site.
 */
public class HotelModularReview implements Parcelable {

    /**
     * What the reviewer liked, disliked and said without leaning either way; any part may be null.
     */
    public static class ProsCons implements Parcelable {

        @SerializedName("pros")
        private final String pros;

        @SerializedName("cons")
        private final String cons;

        @SerializedName("neutral")
        private final String neutral;

        private ProsCons() {
            pros = null;
            cons = null;
            neutral = null;
        }

        /**
         * The order pros, cons, neutral must match this class's writeToParcel.
         */
        private ProsCons(Parcel in) {
            pros = in.readString();
            cons = in.readString();
            neutral = in.readString();
        }

        public String getPros() {
            return pros;
        }

        public String getCons() {
            return cons;
        }

        public String getNeutral() {
            return neutral;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(pros);
            dest.writeString(cons);
            dest.writeString(neutral);
        }

        public static final Creator<ProsCons> CREATOR = new Creator<ProsCons>() {
            @Override
            public ProsCons createFromParcel(Parcel in) {
                return new ProsCons(in);
            }

            @Override
            public ProsCons[] newArray(int size) {
                return new ProsCons[size];
            }
        };
    }

    /**
     * A primitive, so a review without a score reads 0, the value the no-arg constructor sets.
     */
    @SerializedName("score")
    private final int score;

    /**
     * Kept as the raw JSON text; nothing in this class parses it.
     */
    @SerializedName("date")
    private final String dateTime;

    @SerializedName("logoTitle")
    private final String logoTitle;

    @SerializedName("prosCons")
    private final ProsCons prosCons;

    @SerializedName("reviewUrl")
    private final String reviewUrl;

    @SerializedName("isInternal")
    private final boolean internal;

    private HotelModularReview() {
        score = 0;
        dateTime = null;
        logoTitle = null;
        // Starts as an empty ProsCons, so a review whose JSON lacks the key still has an object
        // for writeToParcel, which calls it without a null check.
        prosCons = new ProsCons();
        reviewUrl = null;
        internal = false;
    }

    private HotelModularReview(Parcel in) {
        score = in.readInt();
        dateTime = in.readString();
        logoTitle = in.readString();
        // No presence marker comes before the nested part: ProsCons writes its three strings
        // directly, so they are read back the same way, at the same place.
        prosCons = ProsCons.CREATOR.createFromParcel(in);
        reviewUrl = in.readString();
        internal = ParcelUtils.readBoolean(in);
    }

    public int getScore() {
        return score;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getLogoTitle() {
        return logoTitle;
    }

    public ProsCons getProsCons() {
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
        dest.writeInt(score);
        dest.writeString(dateTime);
        dest.writeString(logoTitle);
        // Written inline rather than through writeParcelable, so prosCons must be non-null here;
        // the Parcel constructor reads it back the same way.
        prosCons.writeToParcel(dest, flags);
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
