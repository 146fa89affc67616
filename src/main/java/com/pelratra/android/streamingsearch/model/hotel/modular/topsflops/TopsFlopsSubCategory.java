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
    private final int textStart;

    @SerializedName("textPercent")
    private final int textPercent;

    @SerializedName("sentiment")
    private final String sentiment;

    @SerializedName("visible")
    private final boolean visible;

    private TopsFlopsSubCategory() {
        text = null;
        textStart = 0;
        textPercent = 0;
        sentiment = null;
        visible = false;
    }

    private TopsFlopsSubCategory(Parcel in) {
        text = in.readString();
        textStart = in.readInt();
        textPercent = in.readInt();
        sentiment = in.readString();
        visible = ParcelUtils.readBoolean(in);
    }

    public String getText() {
        return text;
    }

    public int getTextStart() {
        return textStart;
    }

    public int getTextPercent() {
        return textPercent;
    }

    public String getSentiment() {
        return sentiment;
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
        dest.writeInt(textStart);
        dest.writeInt(textPercent);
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
