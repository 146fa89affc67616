/*
 * Holds one review quote about an aspect, parsed from JSON and passed around as a Parcel, together
 * with the two pieces of it the header shows coloured by sentiment: textStart and textPercent. The
 * sentiment string is stored raw and turned into a TopsFlopsSentiment on each getSentiment call,
 * which falls back to NEUTRAL.
 */
package com.pelratra.android.streamingsearch.model.hotel.modular.topsflops;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

/**
 * A quote from the reviews about one aspect, with the part to highlight.
 */
public class TopsFlopsSubCategory implements Parcelable {

    @SerializedName("text")
    private final String text;

    @SerializedName("textStart")
    private final String textStart;

    @SerializedName("textPercent")
    private final String textPercent;

    @SerializedName("sentiment")
    private final String sentiment;

    @SerializedName("visible")
    private final boolean visible;

    /**
     * Gson fills fields on top of this constructor's values, so a quote whose JSON lacks textStart
     * or textPercent returns an empty string from those getters rather than null.
     */
    private TopsFlopsSubCategory() {
        text = null;
        textStart = "";
        textPercent = "";
        sentiment = null;
        visible = false;
    }

    /**
     * Field order here must match writeToParcel line for line; the boolean goes through
     * ParcelUtils on both sides.
     */
    private TopsFlopsSubCategory(Parcel in) {
        text = in.readString();
        textStart = in.readString();
        textPercent = in.readString();
        sentiment = in.readString();
        visible = ParcelUtils.readBoolean(in);
    }

    public String getText() {
        return text;
    }

    public String getTextStart() {
        return textStart;
    }

    public String getTextPercent() {
        return textPercent;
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
        dest.writeString(text);
        dest.writeString(textStart);
        dest.writeString(textPercent);
        dest.writeString(sentiment);
        ParcelUtils.writeBoolean(dest, visible);
    }

    public static final Creator<TopsFlopsSubCategory> CREATOR = new Creator<TopsFlopsSubCategory>() {
        @Override
        public TopsFlopsSubCategory createFromParcel(Parcel in) {
            return new TopsFlopsSubCategory(in);
        }

        @Override
        public TopsFlopsSubCategory[] newArray(int size) {
            return new TopsFlopsSubCategory[size];
        }
    };
}
