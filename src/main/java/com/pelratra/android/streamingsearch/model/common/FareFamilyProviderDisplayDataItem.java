package com.pelratra.android.streamingsearch.model.common;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * A row presenting the fare families of the providers.
 */
public class FareFamilyProviderDisplayDataItem extends ProviderDisplayDataItem {

    @SerializedName("text")
    private final String text;

    private FareFamilyProviderDisplayDataItem() {
        super(ProviderDisplayDataType.FARE_FAMILY);
        text = null;
    }

    private FareFamilyProviderDisplayDataItem(Parcel in) {
        super(in);
        text = in.readString();
    }

    public String getText() {
        return text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
    }

    public static final Creator<FareFamilyProviderDisplayDataItem> CREATOR = new Creator<FareFamilyProviderDisplayDataItem>() {
        @Override
        public FareFamilyProviderDisplayDataItem createFromParcel(Parcel in) {
            return new FareFamilyProviderDisplayDataItem(in);
        }

        @Override
        public FareFamilyProviderDisplayDataItem[] newArray(int size) {
            return new FareFamilyProviderDisplayDataItem[size];
        }
    };
}
