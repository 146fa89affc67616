/*
 * Models one server-sent range filter and decides whether a result's bucket falls inside its
 * effective range. The static helpers run the single-filter checks over lists of filters, or over
 * one filter per flight leg, and treat null input as showing. Each instance keeps fixed server
 * fields from JSON or a Parcel, plus user and stored bounds and a selectionType that picks which
 * bounds apply. The setters, setStoredMinimum and setStoredMaximum, mergeFrom, reset and
 * internalUserSelectionStateFiddle are the only code that changes that state. The Parcel write
 * order must match the Parcel constructor's read order, and DateRangeFilter writes its own fields
 * after these.
 */
package com.pelratra.android.search.filters.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

import java.util.List;

/**
 * A range over a sorted list of values (prices, durations, times, distances ...). The selected
 * minimum and maximum are indices into values; the full range runs from index 0 to the last
 * index. Which selection is in effect is decided by selectionType, as for CategoryFilter. Results
 * name the index of the value they fall into (their bucket).
 */
public class RangeFilter implements Parcelable {

    /**
     * A missing filter or bucket means the result shows, and so does a disabled filter.
     */
    public static boolean shows(RangeFilter filter, Integer bucket, FilterStrategy strategy) {
        // A disabled filter passes every result, so it cannot hide anything even if it still holds
        // a narrow selection.
        if (filter == null || bucket == null || !filter.isEnabled()) {
            return true;
        }
        // Both ends are inclusive: with bounds 2 to 5, buckets 2 and 5 show and bucket 6 is
        // hidden. Under DEFAULT the bounds are 0 to values.length - 1, so every bucket inside
        // values shows.
        return strategy.getSelectedMinimum(filter) <= bucket && bucket <= strategy.getSelectedMaximum(filter);
    }

    /**
     * Each leg's bucket is checked against the leg's filter; the first hiding leg returns false.
     * Null lists mean shows.
     */
    public static boolean showsAllLegs(List<? extends RangeFilter> filters, List<Integer> buckets, FilterStrategy strategy) {
        if (filters == null || buckets == null) {
            return true;
        }
        // Only legs present in both lists are checked: 3 filters and 2 bucket entries check legs 0
        // and 1, and leg 2 is never tested.
        int legs = Math.min(filters.size(), buckets.size());
        for (int leg = 0; leg < legs; leg++) {
            if (!shows(filters.get(leg), buckets.get(leg), strategy)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Like showsAllLegs, with several buckets per leg (one per layover): every one must show.
     */
    public static boolean showsAllLegsMultipleBuckets(List<? extends RangeFilter> filters, List<? extends List<Integer>> buckets, FilterStrategy strategy) {
        if (filters == null || buckets == null) {
            return true;
        }
        int legs = Math.min(filters.size(), buckets.size());
        for (int leg = 0; leg < legs; leg++) {
            List<Integer> legBuckets = buckets.get(leg);
            // A leg with no bucket list is skipped, so it shows. An empty list also shows, because
            // the inner loop never runs.
            if (legBuckets == null) {
                continue;
            }
            for (Integer bucket : legBuckets) {
                // Each layover bucket goes through shows, so a null bucket inside the list does
                // not hide the result.
                if (!shows(filters.get(leg), bucket, strategy)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Counts only non-null, enabled filters whose effective range is narrower than the full range.
     */
    public static int getActiveFiltersCount(List<? extends RangeFilter> filters) {
        int count = 0;
        if (filters != null) {
            for (RangeFilter filter : filters) {
                if (isActive(filter)) {
                    count++;
                }
            }
        }
        return count;
    }

    public static boolean isActive(RangeFilter filter) {
        return filter != null && filter.isActive();
    }

    public static boolean isAnyActive(List<? extends RangeFilter> filters) {
        if (filters != null) {
            for (RangeFilter filter : filters) {
                if (isActive(filter)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isAnyEnabled(List<? extends RangeFilter> filters) {
        if (filters != null) {
            for (RangeFilter filter : filters) {
                if (isEnabled(filter)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * False when either side is null. Only the effective bounds are compared, so two filters with
     * different selection types but the same bounds count as unchanged.
     */
    public static boolean isChanged(RangeFilter one, RangeFilter two) {
        return one != null && two != null
                && (one.getSelectedMinimum() != two.getSelectedMinimum() || one.getSelectedMaximum() != two.getSelectedMaximum());
    }

    public static boolean isEnabled(RangeFilter filter) {
        return filter != null && filter.isEnabled();
    }

    public static boolean isLowerBoundActive(RangeFilter filter) {
        return filter != null && filter.isLowerBoundActive();
    }

    public static boolean isUpperBoundActive(RangeFilter filter) {
        return filter != null && filter.isUpperBoundActive();
    }

    /**
     * Each non-null filter goes back to the full range; null entries are skipped.
     */
    public static void resetAll(List<? extends RangeFilter> filters) {
        if (filters != null) {
            for (RangeFilter filter : filters) {
                if (filter != null) {
                    filter.reset();
                }
            }
        }
    }

    public static RangeFilter deepCopy(RangeFilter filter) {
        return filter == null ? null : filter.deepCopy();
    }

    /**
     * The server fields are final and never change after construction; only the user and stored
     * state below is mutable.
     */
    @SerializedName("disabled")
    private final boolean disabled;

    @SerializedName("values")
    private final int[] values;

    @SerializedName("minSelected")
    private final int serverSelectedMinimum;

    @SerializedName("maxSelected")
    private final int serverSelectedMaximum;

    @SerializedName("averagePrice")
    private final int averagePrice;

    /**
     * Null when the user has made no choice; setUserSelection sets both bounds together or clears
     * both.
     */
    private Integer userSelectedMinimum;

    private Integer userSelectedMaximum;

    /**
     * Null when nothing is stored; getStoredMinimum and getStoredMaximum then fall back to the
     * full range's bounds.
     */
    private Integer storedSelectedMinimum;

    private Integer storedSelectedMaximum;

    private SelectionType selectionType;

    /**
     * No-argument constructor for Gson, which fills the serialized fields afterwards.
     * selectionType is not serialized, so it must start as SERVER_CURRENT here.
     */
    protected RangeFilter() {
        disabled = false;
        values = new int[0];
        serverSelectedMinimum = 0;
        serverSelectedMaximum = 0;
        averagePrice = 0;
        selectionType = SelectionType.SERVER_CURRENT;
    }

    /**
     * Copies every field; the values array is never changed, so it is shared.
     */
    protected RangeFilter(RangeFilter filter) {
        this.disabled = filter.disabled;
        // The values array is shared with the source filter rather than cloned.
        this.values = filter.values;
        this.serverSelectedMinimum = filter.serverSelectedMinimum;
        this.serverSelectedMaximum = filter.serverSelectedMaximum;
        this.averagePrice = filter.averagePrice;
        this.userSelectedMinimum = filter.userSelectedMinimum;
        this.userSelectedMaximum = filter.userSelectedMaximum;
        this.storedSelectedMinimum = filter.storedSelectedMinimum;
        this.storedSelectedMaximum = filter.storedSelectedMaximum;
        this.selectionType = filter.selectionType;
    }

    public RangeFilter(boolean disabled, int[] values, int selectedMinimum, int selectedMaximum, int averagePrice) {
        this.disabled = disabled;
        // A null values array becomes an empty one. With no values, getDefaultMaximum returns -1.
        this.values = values != null ? values : new int[0];
        this.serverSelectedMinimum = selectedMinimum;
        this.serverSelectedMaximum = selectedMaximum;
        this.averagePrice = averagePrice;
        this.selectionType = SelectionType.SERVER_CURRENT;
    }

    public RangeFilter deepCopy() {
        return new RangeFilter(this);
    }

    public int[] getValues() {
        return values;
    }

    public int getAveragePrice() {
        return averagePrice;
    }

    public int getDefaultMinimum() {
        return 0;
    }

    public int getDefaultMaximum() {
        // The last index, not the last value: with 5 values this is 4.
        return values.length - 1;
    }

    public int getServerSelectedMinimum() {
        return serverSelectedMinimum;
    }

    public int getServerSelectedMaximum() {
        return serverSelectedMaximum;
    }

    public Integer getUserSelectedMinimum() {
        return userSelectedMinimum;
    }

    public Integer getUserSelectedMaximum() {
        return userSelectedMaximum;
    }

    public Integer getStoredSelectedMinimum() {
        return storedSelectedMinimum;
    }

    public Integer getStoredSelectedMaximum() {
        return storedSelectedMaximum;
    }

    public SelectionType getSelectionType() {
        return selectionType;
    }

    public int getSelectedMinimum() {
        // Which bounds are effective (server, user, stored or default) is decided by the current
        // SelectionType, not by this class.
        return selectionType.getSelectedMinimum(this);
    }

    public int getSelectedMaximum() {
        return selectionType.getSelectedMaximum(this);
    }

    public boolean isEnabled() {
        return !disabled;
    }

    /**
     * Active means narrower than the full range; a disabled filter is never active.
     */
    public boolean isActive() {
        return isEnabled() && (isLowerBoundActive() || isUpperBoundActive());
    }

    public boolean isLowerBoundActive() {
        // Example: with 5 values and effective bounds 1 to 4, the lower bound is active and the
        // upper bound is not.
        return getSelectedMinimum() > getDefaultMinimum();
    }

    public boolean isUpperBoundActive() {
        return getSelectedMaximum() < getDefaultMaximum();
    }

    /**
     * A user choice of the lower bound; the upper bound keeps its effective value. Choosing the
     * full range falls back to the server default. No effect when disabled.
     */
    public void setSelectedMinimum(int minimum) {
        setUserSelection(minimum, getSelectedMaximum());
    }

    /**
     * The mirror of setSelectedMinimum: the lower bound keeps its effective value.
     */
    public void setSelectedMaximum(int maximum) {
        setUserSelection(getSelectedMinimum(), maximum);
    }

    private void setUserSelection(int minimum, int maximum) {
        if (!disabled) {
            // Example: with 5 values, choosing minimum 0 while the maximum is 4 clears the user
            // bounds and selects SERVER_DEFAULT instead of recording a USER choice.
            if (minimum == getDefaultMinimum() && maximum == getDefaultMaximum()) {
                userSelectedMinimum = null;
                userSelectedMaximum = null;
                selectionType = SelectionType.SERVER_DEFAULT;
            } else {
                userSelectedMinimum = minimum;
                userSelectedMaximum = maximum;
                selectionType = SelectionType.USER;
            }
        }
    }

    public int getStoredMinimum() {
        return storedSelectedMinimum != null ? storedSelectedMinimum : getDefaultMinimum();
    }

    public int getStoredMaximum() {
        return storedSelectedMaximum != null ? storedSelectedMaximum : getDefaultMaximum();
    }

    /**
     * The stored bound is always kept. A user choice stays in force; otherwise the stored range
     * applies, or the server default once both stored bounds equal the defaults.
     */
    public void setStoredMinimum(int minimum) {
        storedSelectedMinimum = minimum;
        updateStoredSelectionType();
    }

    public void setStoredMaximum(int maximum) {
        storedSelectedMaximum = maximum;
        updateStoredSelectionType();
    }

    private void updateStoredSelectionType() {
        // A disabled filter or a user choice keeps its selection type. The stored bound was still
        // saved by the caller and applies once the type later changes.
        if (disabled || selectionType == SelectionType.USER || selectionType == SelectionType.USER_NONE_ALL) {
            return;
        }
        // Example: with 5 values, stored minimum 0 and no stored maximum give 0 and 4, which
        // selects SERVER_DEFAULT. Then setStoredMaximum(3) switches the type to STORED.
        if (getStoredMinimum() == getDefaultMinimum() && getStoredMaximum() == getDefaultMaximum()) {
            selectionType = SelectionType.SERVER_DEFAULT;
        } else {
            selectionType = SelectionType.STORED;
        }
    }

    /**
     * Sets the user and stored bounds and the selection type as given, without the checks done by
     * the setters.
     */
    public void internalUserSelectionStateFiddle(Integer newUserMinimum, Integer newUserMaximum, Integer newStoredMinimum, Integer newStoredMaximum, SelectionType newSelectionType) {
        // No disabled check and no full-range fallback: the given values, including nulls, are
        // stored exactly as passed.
        userSelectedMinimum = newUserMinimum;
        userSelectedMaximum = newUserMaximum;
        storedSelectedMinimum = newStoredMinimum;
        storedSelectedMaximum = newStoredMaximum;
        selectionType = newSelectionType;
    }

    /**
     * Takes only the user-side state; server values stay. Returns whether the effective range
     * changed.
     */
    public boolean mergeFrom(RangeFilter filter) {
        // Read before overwriting, so the result compares old and new effective bounds, not the
        // raw fields.
        int oldMinimum = getSelectedMinimum();
        int oldMaximum = getSelectedMaximum();

        userSelectedMinimum = filter.userSelectedMinimum;
        userSelectedMaximum = filter.userSelectedMaximum;
        storedSelectedMinimum = filter.storedSelectedMinimum;
        storedSelectedMaximum = filter.storedSelectedMaximum;
        // Server fields are not copied, so the effective range is recomputed against this filter's
        // own values and server selection.
        selectionType = filter.selectionType;

        return oldMinimum != getSelectedMinimum() || oldMaximum != getSelectedMaximum();
    }

    /**
     * Falls back to the full range, not the server's current selection.
     */
    public void reset() {
        // Stored bounds are cleared too, so a later setStoredMinimum or setStoredMaximum is
        // measured against the default range again.
        selectionType = SelectionType.SERVER_DEFAULT;
        userSelectedMinimum = null;
        userSelectedMaximum = null;
        storedSelectedMinimum = null;
        storedSelectedMaximum = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field;
        // subclasses write their own fields after these.
        ParcelUtils.writeBoolean(dest, disabled);
        dest.writeIntArray(values);
        dest.writeInt(serverSelectedMinimum);
        dest.writeInt(serverSelectedMaximum);
        dest.writeInt(averagePrice);
        ParcelUtils.writeInteger(dest, userSelectedMinimum);
        ParcelUtils.writeInteger(dest, userSelectedMaximum);
        ParcelUtils.writeInteger(dest, storedSelectedMinimum);
        ParcelUtils.writeInteger(dest, storedSelectedMaximum);
        ParcelUtils.writeEnum(dest, selectionType);
    }

    public static final Parcelable.Creator<RangeFilter> CREATOR = new Parcelable.Creator<RangeFilter>() {
        public RangeFilter createFromParcel(Parcel source) {
            return new RangeFilter(source);
        }

        public RangeFilter[] newArray(int size) {
            return new RangeFilter[size];
        }
    };

    protected RangeFilter(Parcel in) {
        disabled = ParcelUtils.readBoolean(in);
        values = in.createIntArray();
        serverSelectedMinimum = in.readInt();
        serverSelectedMaximum = in.readInt();
        averagePrice = in.readInt();
        userSelectedMinimum = ParcelUtils.readInteger(in);
        userSelectedMaximum = ParcelUtils.readInteger(in);
        storedSelectedMinimum = ParcelUtils.readInteger(in);
        storedSelectedMaximum = ParcelUtils.readInteger(in);
        SelectionType nonNullSelectionType = ParcelUtils.readEnum(in, SelectionType.class);
        // If no selection type could be read, the filter falls back to SERVER_CURRENT so that
        // getSelectedMinimum and getSelectedMaximum always have a type to use.
        selectionType = nonNullSelectionType != null ? nonNullSelectionType : SelectionType.SERVER_CURRENT;
    }
}
