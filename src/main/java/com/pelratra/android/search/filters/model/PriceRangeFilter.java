/*
 * A price range filter that adds one result count per price bucket to the selection state kept by
 * RangeFilter. Instances come from Gson through the no-argument constructor, from the public
 * constructors, from deepCopy, or from a Parcel, and each path sets count and hands the rest to
 * RangeFilter. The Parcel read must follow the write order: the RangeFilter part first, then
 * count.
 */
package com.pelratra.android.search.filters.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A price range; count holds the number of results in each price bucket.
 */
public class PriceRangeFilter extends RangeFilter {

    @SerializedName("count")
    private final int[] count;

    /**
     * Lets Gson build an instance and then fill the serialized fields from JSON.
     */
    private PriceRangeFilter() {
        super();
        // Starts as an empty array so that getCount does not return null when the JSON has no
        // count.
        count = new int[0];
    }

    protected PriceRangeFilter(PriceRangeFilter filter) {
        super(filter);
        // The copy shares the count array with the source instead of cloning it, so changing an
        // element through one copy shows in the other.
        this.count = filter.count;
    }

    public PriceRangeFilter(boolean disabled, int[] values, int selectedMinimum, int selectedMaximum, int averagePrice, int[] count) {
        super(disabled, values, selectedMinimum, selectedMaximum, averagePrice);
        this.count = count != null ? count : new int[0];
    }

    /**
     * A user selection that differs from the server's current one is kept as the user's choice.
     */
    public PriceRangeFilter(boolean disabled, int[] values, int selectedMinimum, int selectedMaximum, int averagePrice, int[] count, int userSelectedMinimum, int userSelectedMaximum) {
        // Example: with a server selection of 1..3 and a user selection of 1..4, the bounds
        // differ, so 1..4 is kept with type USER; a user selection of 1..3 leaves SERVER_CURRENT
        // in force.
        this(disabled, values, selectedMinimum, selectedMaximum, averagePrice, count);
        if (userSelectedMinimum != selectedMinimum || userSelectedMaximum != selectedMaximum) {
            internalUserSelectionStateFiddle(userSelectedMinimum, userSelectedMaximum, null, null, SelectionType.USER);
        }
    }

    @Override
    public PriceRangeFilter deepCopy() {
        return new PriceRangeFilter(this);
    }

    public int[] getCount() {
        return count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeIntArray(count);
    }

    public static final Parcelable.Creator<PriceRangeFilter> CREATOR = new Parcelable.Creator<PriceRangeFilter>() {
        public PriceRangeFilter createFromParcel(Parcel source) {
            return new PriceRangeFilter(source);
        }

        public PriceRangeFilter[] newArray(int size) {
            return new PriceRangeFilter[size];
        }
    };

    private PriceRangeFilter(Parcel in) {
        super(in);
        // Read after super(in) because writeToParcel writes count after the RangeFilter fields.
        count = in.createIntArray();
    }
}
