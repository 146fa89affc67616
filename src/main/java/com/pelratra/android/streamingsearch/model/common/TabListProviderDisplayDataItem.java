/*
 * Wraps a list of tab rows. JSON tabs are read as concrete TabProviderDisplayDataItem objects, and
 * parcels carry them as a typed list rebuilt through that class's CREATOR.
 */
package com.pelratra.android.streamingsearch.model.common;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs, each leading to a page of the provider list.
 */
public class TabListProviderDisplayDataItem extends ProviderDisplayDataItem {

    @SerializedName("tabs")
    private final List<TabProviderDisplayDataItem> tabs;

    private TabListProviderDisplayDataItem() {
        super(ProviderDisplayDataType.TAB_LIST);
        tabs = null;
    }

    private TabListProviderDisplayDataItem(Parcel in) {
        super(in);
        // Gives back null when a null list was written, a case getTabs then covers.
        tabs = in.createTypedArrayList(TabProviderDisplayDataItem.CREATOR);
    }

    public List<TabProviderDisplayDataItem> getTabs() {
        // A missing list yields a fresh empty list on each call, so additions to it are not kept.
        // Otherwise the held list itself is returned.
        return tabs == null ? new ArrayList<>() : tabs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(tabs);
    }

    public static final Creator<TabListProviderDisplayDataItem> CREATOR = new Creator<TabListProviderDisplayDataItem>() {
        @Override
        public TabListProviderDisplayDataItem createFromParcel(Parcel in) {
            return new TabListProviderDisplayDataItem(in);
        }

        @Override
        public TabListProviderDisplayDataItem[] newArray(int size) {
            return new TabListProviderDisplayDataItem[size];
        }
    };
}
