/*
 * Holds a header row's title and subtitle strings, built either by Gson from JSON or from a
 * Parcel. Both strings may be null, and the parcel form writes the base type before them.
 */
package com.pelratra.android.streamingsearch.model.common;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * A section header row of a provider list.
 */
public class HeaderProviderDisplayDataItem extends ProviderDisplayDataItem {

    @SerializedName("text")
    private final String text;

    @SerializedName("subtitle")
    private final String subtitle;

    /**
     * Used when Gson builds the row from JSON. It fixes the type as HEADER, and any field absent
     * from the JSON keeps its null default here.
     */
    private HeaderProviderDisplayDataItem() {
        super(ProviderDisplayDataType.HEADER);
        text = null;
        subtitle = null;
    }

    private HeaderProviderDisplayDataItem(Parcel in) {
        super(in);
        text = in.readString();
        subtitle = in.readString();
    }

    public String getText() {
        return text;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base type goes first, then the strings in the order the Parcel constructor reads
        // them; changing one order without the other shifts every later value.
        super.writeToParcel(dest, flags);
        dest.writeString(text);
        dest.writeString(subtitle);
    }

    public static final Creator<HeaderProviderDisplayDataItem> CREATOR = new Creator<HeaderProviderDisplayDataItem>() {
        @Override
        public HeaderProviderDisplayDataItem createFromParcel(Parcel in) {
            return new HeaderProviderDisplayDataItem(in);
        }

        @Override
        public HeaderProviderDisplayDataItem[] newArray(int size) {
            return new HeaderProviderDisplayDataItem[size];
        }
    };
}
