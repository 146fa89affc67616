/*
 * Describes one tab: its titles, the provider-list page it opens, its enabled and selected state,
 * an id, and baggage details. Gson fills it from JSON through the no-argument constructor. A
 * Parcel copies it by writing and reading its ten fields in one fixed order after the base type.
 */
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

    @SerializedName("id")
    private final String id;

    @SerializedName("selected")
    private final boolean selected;

    @SerializedName("bagsIncluded")
    private final boolean bagsIncluded;

    @SerializedName("carryOnProhibited")
    private final boolean carryOnProhibited;

    /**
     * Boxed so that an absent count stays null, which callers can tell apart from a count of zero.
     */
    @SerializedName("numCarryOnBags")
    private final Integer numCarryOnBags;

    @SerializedName("numCheckedBags")
    private final Integer numCheckedBags;

    /**
     * Defaults used only for JSON: strings and counts are null, flags false and the index 0.
     * Fields the JSON supplies replace them.
     */
    private TabProviderDisplayDataItem() {
        super(ProviderDisplayDataType.TAB_LIST);
        title = null;
        subtitle = null;
        enabled = false;
        providerDisplaysIndex = 0;
        id = null;
        selected = false;
        bagsIncluded = false;
        carryOnProhibited = false;
        numCarryOnBags = null;
        numCheckedBags = null;
    }

    /**
     * Reads in exactly the order writeToParcel writes. The ten values are positional, so adding a
     * field to only one of the two methods misreads every value after it.
     */
    private TabProviderDisplayDataItem(Parcel in) {
        super(in);
        title = in.readString();
        subtitle = in.readString();
        enabled = ParcelUtils.readBoolean(in);
        providerDisplaysIndex = in.readInt();
        id = in.readString();
        selected = ParcelUtils.readBoolean(in);
        bagsIncluded = ParcelUtils.readBoolean(in);
        carryOnProhibited = ParcelUtils.readBoolean(in);
        // Counts use the ParcelUtils Integer helpers, paired with writeInteger below, rather than
        // readInt, which cannot give back null.
        numCarryOnBags = ParcelUtils.readInteger(in);
        numCheckedBags = ParcelUtils.readInteger(in);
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

    /**
     * The page of the provider list this tab opens, or 0 when the JSON gives none.
     */
    public int getProviderDisplaysIndex() {
        return providerDisplaysIndex;
    }

    public String getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * These are independent flags from the JSON; this class does not relate them to the counts
     * below.
     */
    public boolean hasBagsIncluded() {
        return bagsIncluded;
    }

    public boolean isCarryOnProhibited() {
        return carryOnProhibited;
    }

    public Integer getNumCarryOnBags() {
        return numCarryOnBags;
    }

    public Integer getNumCheckedBags() {
        return numCheckedBags;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(subtitle);
        ParcelUtils.writeBoolean(dest, enabled);
        dest.writeInt(providerDisplaysIndex);
        dest.writeString(id);
        ParcelUtils.writeBoolean(dest, selected);
        ParcelUtils.writeBoolean(dest, bagsIncluded);
        ParcelUtils.writeBoolean(dest, carryOnProhibited);
        ParcelUtils.writeInteger(dest, numCarryOnBags);
        ParcelUtils.writeInteger(dest, numCheckedBags);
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
