/*
 * Carries one reviewed aspect of a hotel, from JSON or a Parcel, and turns its raw server values
 * into what the view needs: a rounded whole score and a TopsFlopsSentiment with its colours. The
 * raw sentiment string is kept, not the enum, so parcelling writes exactly what was parsed and
 * getSentiment maps it on each call.
 */
package com.pelratra.android.streamingsearch.model.hotel.modular.topsflops;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

/**
 * An aspect of a hotel the reviews praise or criticise, with its score.
 */
public class TopsFlopsCategory implements Parcelable {

    @SerializedName("name")
    private final String name;

    /**
     * Boxed so a missing score stays null; writeValue and readValue carry the null through a
     * Parcel, which writeDouble could not.
     */
    @SerializedName("score")
    private final Double score;

    @SerializedName("sentiment")
    private final String sentiment;

    @SerializedName("visible")
    private final boolean visible;

    private TopsFlopsCategory() {
        name = null;
        score = null;
        sentiment = null;
        visible = false;
    }

    private TopsFlopsCategory(Parcel in) {
        name = in.readString();
        score = (Double) in.readValue(Double.class.getClassLoader());
        sentiment = in.readString();
        visible = ParcelUtils.readBoolean(in);
    }

    public String getName() {
        return name;
    }

    /**
     * The score rounded to a whole number, as the category donut shows it; 0 when none is given.
     */
    public int getScore() {
        // Math.round gives the nearest whole number with halves going up: 7.5 becomes 8, 7.49
        // becomes 7.
        return score == null ? 0 : (int) Math.round(score);
    }

    public TopsFlopsSentiment getSentiment() {
        return TopsFlopsSentiment.fromApiKey(sentiment);
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeValue(score);
        dest.writeString(sentiment);
        ParcelUtils.writeBoolean(dest, visible);
    }

    public static final Creator<TopsFlopsCategory> CREATOR = new Creator<TopsFlopsCategory>() {
        @Override
        public TopsFlopsCategory createFromParcel(Parcel in) {
            return new TopsFlopsCategory(in);
        }

        @Override
        public TopsFlopsCategory[] newArray(int size) {
            return new TopsFlopsCategory[size];
        }
    };
}
