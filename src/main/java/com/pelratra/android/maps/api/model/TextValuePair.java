/*
 * Parcelable pair of a display text and a numeric value, filled by Gson from text and value and
 * parcelled as a string followed by a long.
 */
package com.pelratra.android.maps.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A distance or duration: the value in meters or seconds, and the text to show for it.
 */
public class TextValuePair implements Parcelable {

    @SerializedName("text")
    private String text;

    /**
     * TravelMode.distanceFitsLimits compares this value with its limit in meters; it stays 0 when
     * the JSON has no value field.
     */
    @SerializedName("value")
    private long value;

    private TextValuePair(Parcel in) {
        text = in.readString();
        value = in.readLong();
    }

    public String getText() {
        return text;
    }

    public long getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeLong(value);
    }

    public static final Creator<TextValuePair> CREATOR = new Creator<TextValuePair>() {
        @Override
        public TextValuePair createFromParcel(Parcel in) {
            return new TextValuePair(in);
        }

        @Override
        public TextValuePair[] newArray(int size) {
            return new TextValuePair[size];
        }
    };
}
