package com.pelratra.android.streamingsearch.model.common;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * A row presenting the fare families of the providers.
 */
public class FareFamilyProviderDisplayDataItem extends ProviderDisplayDataItem {

    @SerializedName("text")
    private final String text;

    /**
     * The page of the provider list (index into the response's provider displays) of each fare
     * family, by fare family id.
     */
    @SerializedName("providerDisplaysIndexById")
    private final Map<String, Integer> providerDisplaysIndexById;

    private FareFamilyProviderDisplayDataItem() {
        super(ProviderDisplayDataType.FARE_FAMILY);
        text = null;
        providerDisplaysIndexById = null;
    }

    @SuppressWarnings("unchecked")
    private FareFamilyProviderDisplayDataItem(Parcel in) {
        super(in);
        text = in.readString();
        providerDisplaysIndexById = in.readHashMap(Integer.class.getClassLoader());
    }

    public String getText() {
        return text;
    }

    /**
     * The provider-list page of the given fare family; the first page when the id is unknown.
     */
    public int getIndexForId(String fareFamilyId) {
        if (providerDisplaysIndexById == null) {
            return 0;
        }
        Integer index = providerDisplaysIndexById.get(fareFamilyId);
        return index == null ? 0 : index;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
        dest.writeMap(providerDisplaysIndexById);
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
