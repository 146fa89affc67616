/*
 * Holds a warning row's provider index and message, read from JSON through the no-argument
 * constructor or from a Parcel in the order writeToParcel writes them.
 */
package com.pelratra.android.streamingsearch.model.common;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * A warning row of a provider list, about the provider at an index.
 */
public class WarningProviderDisplayDataItem extends ProviderDisplayDataItem {

    @SerializedName("index")
    private final int index;

    @SerializedName("text")
    private final String text;

    /**
     * Defaults kept when the JSON lacks a field: index 0, which points at the first provider, and
     * null text.
     */
    private WarningProviderDisplayDataItem() {
        super(ProviderDisplayDataType.WARNING);
        index = 0;
        text = null;
    }

    private WarningProviderDisplayDataItem(Parcel in) {
        super(in);
        // Index comes before text, matching writeToParcel; swapping the order on only one side
        // misreads the parcel.
        index = in.readInt();
        text = in.readString();
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(index);
        dest.writeString(text);
    }

    public static final Creator<WarningProviderDisplayDataItem> CREATOR = new Creator<WarningProviderDisplayDataItem>() {
        @Override
        public WarningProviderDisplayDataItem createFromParcel(Parcel in) {
            return new WarningProviderDisplayDataItem(in);
        }

        @Override
        public WarningProviderDisplayDataItem[] newArray(int size) {
            return new WarningProviderDisplayDataItem[size];
        }
    };
}
