/*
 * Describes a row that points at another page of provider displays: its label, the target index
 * and a grouped flag. Gson fills it from JSON through the no-argument constructor, and the Parcel
 * constructor rebuilds it in the order writeToParcel wrote it.
 */
package com.pelratra.android.streamingsearch.model.common;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

/**
 * A row linking to another page of the provider list, by its index in the response's list of provider displays.
 */
public class NavigationProviderDisplayDataItem extends ProviderDisplayDataItem {

    @SerializedName("text")
    private final String text;

    @SerializedName("providerDisplaysIndex")
    private final int providerDisplaysIndex;

    @SerializedName("grouped")
    private final boolean grouped;

    /**
     * These defaults stay when the JSON omits a field: null text, index 0 (the first page) and not
     * grouped.
     */
    private NavigationProviderDisplayDataItem() {
        super(ProviderDisplayDataType.NAVIGATION);
        text = null;
        providerDisplaysIndex = 0;
        grouped = false;
    }

    private NavigationProviderDisplayDataItem(Parcel in) {
        super(in);
        text = in.readString();
        providerDisplaysIndex = in.readInt();
        grouped = ParcelUtils.readBoolean(in);
    }

    public String getText() {
        return text;
    }

    public int getProviderDisplaysIndex() {
        return providerDisplaysIndex;
    }

    public boolean isGrouped() {
        return grouped;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: base type, text, index, then the grouped
        // flag.
        super.writeToParcel(dest, flags);
        dest.writeString(text);
        dest.writeInt(providerDisplaysIndex);
        ParcelUtils.writeBoolean(dest, grouped);
    }

    public static final Creator<NavigationProviderDisplayDataItem> CREATOR = new Creator<NavigationProviderDisplayDataItem>() {
        @Override
        public NavigationProviderDisplayDataItem createFromParcel(Parcel in) {
            return new NavigationProviderDisplayDataItem(in);
        }

        @Override
        public NavigationProviderDisplayDataItem[] newArray(int size) {
            return new NavigationProviderDisplayDataItem[size];
        }
    };
}
