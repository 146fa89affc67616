package com.pelratra.android.search.filters.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One option of an option set (airlines, sites, amenities ...): a category option that also
 * carries the value identifying it, the number of results it matches and an optional image.
 * Results name the options that apply to them by index into the option list (their buckets).
 */
public class OptionFilter extends CategoryFilter {

    /**
     * Null lists and null elements count as not enabled.
     */
    public static boolean isAnyEnabled(List<? extends OptionFilter> filters) {
        if (filters != null) {
            for (OptionFilter filter : filters) {
                if (CategoryFilter.isEnabled(filter)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isAnyEnabledList(List<? extends List<? extends OptionFilter>> filters) {
        if (filters != null) {
            for (List<? extends OptionFilter> legFilters : filters) {
                if (isAnyEnabled(legFilters)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isActive(OptionFilter filter) {
        return CategoryFilter.isActive(filter);
    }

    /**
     * A null on either side counts as unchanged.
     */
    public static boolean isChanged(OptionFilter one, OptionFilter two) {
        return CategoryFilter.isChanged(one, two);
    }

    public static void resetAll(List<? extends OptionFilter> filters) {
        if (filters != null) {
            for (OptionFilter filter : filters) {
                CategoryFilter.reset(filter);
            }
        }
    }

    public static void resetAllLists(List<? extends List<? extends OptionFilter>> filters) {
        if (filters != null) {
            for (List<? extends OptionFilter> legFilters : filters) {
                resetAll(legFilters);
            }
        }
    }

    /**
     * A missing filter list, bucket list or selection logic means the result shows. The buckets
     * are the indices of the options that the result matches.
     */
    public static boolean shows(List<? extends OptionFilter> filters, List<Integer> buckets, FilterSetting.SelectionLogic type, FilterStrategy strategy) {
        if (filters == null || buckets == null || type == null) {
            return true;
        }
        return type.shows(filters, buckets, strategy);
    }

    /**
     * Every leg must show. Null lists mean shows; a leg without filters or buckets shows.
     */
    public static boolean showsByLeg(List<? extends List<? extends OptionFilter>> filters, List<? extends List<Integer>> buckets, FilterSetting.SelectionLogic type, FilterStrategy strategy) {
        if (filters == null || buckets == null) {
            return true;
        }
        int legs = Math.min(filters.size(), buckets.size());
        for (int leg = 0; leg < legs; leg++) {
            if (!shows(filters.get(leg), buckets.get(leg), type, strategy)) {
                return false;
            }
        }
        return true;
    }

    @SerializedName("id")
    private final String value;

    @SerializedName("count")
    private final int count;

    @SerializedName("image")
    private final String imageUrl;

    /**
     * Lets Gson build an instance and then fill the serialized fields from JSON.
     */
    private OptionFilter() {
        super(false, null, null, false, false);
        value = null;
        count = 0;
        imageUrl = null;
    }

    protected OptionFilter(OptionFilter filter) {
        super(filter);
        this.value = filter.value;
        this.count = filter.count;
        this.imageUrl = filter.imageUrl;
    }

    public OptionFilter(boolean disabled, String value, String label, Integer price, boolean selected, boolean defaultSelected, int count, String imageUrl) {
        super(disabled, label, price, selected, defaultSelected);
        this.value = value;
        this.count = count;
        this.imageUrl = imageUrl;
    }

    @Override
    public OptionFilter deepCopy() {
        return new OptionFilter(this);
    }

    public String getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean getServerSelectionDefaultState() {
        return isSelectedByDefault();
    }

    /**
     * "All" or "none" picked for the whole set: the user state is set even when it equals the
     * server default. No effect when disabled.
     */
    public void setAllOrNone(boolean state) {
        if (isEnabled()) {
            setAllNoneOverrideDisabled(state);
        }
    }

    public void setAllNoneOverrideDisabled(boolean state) {
        internalUserSelectionStateFiddle(state, getStoredSelectionState(), SelectionType.USER_NONE_ALL);
    }

    /**
     * Like setSelected, but also on a disabled option.
     */
    public void setSelectedOverrideDisabled(boolean state) {
        if (state == isSelectedByDefault()) {
            internalUserSelectionStateFiddle(null, getStoredSelectionState(), SelectionType.SERVER_DEFAULT);
        } else {
            internalUserSelectionStateFiddle(state, getStoredSelectionState(), SelectionType.USER);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The category part first, then the option's own fields, in the order the Parcel
        // constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(value);
        dest.writeInt(count);
        dest.writeString(imageUrl);
    }

    public static final Parcelable.Creator<OptionFilter> CREATOR = new Parcelable.Creator<OptionFilter>() {
        public OptionFilter createFromParcel(Parcel source) {
            return new OptionFilter(source);
        }

        public OptionFilter[] newArray(int size) {
            return new OptionFilter[size];
        }
    };

    protected OptionFilter(Parcel in) {
        super(CategoryFilter.CREATOR.createFromParcel(in));
        value = in.readString();
        count = in.readInt();
        imageUrl = in.readString();
    }
}
