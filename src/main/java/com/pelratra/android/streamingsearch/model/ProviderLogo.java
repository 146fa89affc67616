/*
 * Holds two logo url strings of one provider. Gson fills them from the JSON keys on the fields,
 * and the object travels between Android components as a Parcelable. The Parcel constructor reads
 * the strings in the order writeToParcel writes them, and CREATOR is how Android rebuilds the
 * object.
 */
package com.pelratra.android.streamingsearch.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Logo urls of one booking provider, keyed in responses by the provider's logo key.
 */
public class ProviderLogo implements Parcelable {

    @SerializedName("whisky")
    private final String whiskyProviderLogo;

    @SerializedName("vertical")
    private final String verticalLogo;

    /**
     * Gson can build through this constructor, so a key missing from the JSON leaves its field
     * null.
     */
    private ProviderLogo() {
        whiskyProviderLogo = null;
        verticalLogo = null;
    }

    private ProviderLogo(Parcel in) {
        whiskyProviderLogo = in.readString();
        verticalLogo = in.readString();
    }

    public String getWhiskyProviderLogo() {
        return whiskyProviderLogo;
    }

    public String getVerticalLogo() {
        return verticalLogo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(whiskyProviderLogo);
        dest.writeString(verticalLogo);
    }

    public static final Parcelable.Creator<ProviderLogo> CREATOR = new Parcelable.Creator<ProviderLogo>() {
        @Override
        public ProviderLogo createFromParcel(Parcel source) {
            return new ProviderLogo(source);
        }

        @Override
        public ProviderLogo[] newArray(int size) {
            return new ProviderLogo[size];
        }
    };
}
