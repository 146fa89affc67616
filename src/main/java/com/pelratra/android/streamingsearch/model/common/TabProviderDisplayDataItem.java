package com.pelratra.android.streamingsearch.model.common;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

/**
 * One tab of a tab row, leading to a page of the provider list.
 */
public class TabProviderDisplayDataItem extends ProviderDisplayDataItem {

    @SerializedName("title")
    private final String title;

    @SerializedName("subtitle")
    private final String subtitle;

    @SerializedName("enabled")
    private final boolean enabled;

    @SerializedName("providerDisplaysIndex")
    private final int providerDisplaysIndex;

    private TabProviderDisplayDataItem() {
        super(ProviderDisplayDataType.TAB_LIST);
        title = null;
        subtitle = null;
        enabled = false;
        providerDisplaysIndex = 0;
    }

    private TabProviderDisplayDataItem(Parcel in) {
        super(in);
        title = in.readString();
        subtitle = in.readString();
        enabled = ParcelUtils.readBoolean(in);
        providerDisplaysIndex = in.readInt();
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getProviderDisplaysIndex() {
        return providerDisplaysIndex;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(subtitle);
        ParcelUtils.writeBoolean(dest, enabled);
        dest.writeInt(providerDisplaysIndex);
    }

    public static final Creator<TabProviderDisplayDataItem> CREATOR = new Creator<TabProviderDisplayDataItem>() {
        @Override
        public TabProviderDisplayDataItem createFromParcel(Parcel in) {
            return new TabProviderDisplayDataItem(in);
        }

        @Override
        public TabProviderDisplayDataItem[] newArray(int size) {
            return new TabProviderDisplayDataItem[size];
        }
    };
}
