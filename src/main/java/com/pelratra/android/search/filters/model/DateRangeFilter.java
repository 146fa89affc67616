package com.pelratra.android.search.filters.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.time.LocalDate;

/**
 * A range of times of day (take-off or landing of one leg). The values are minute offsets from
 * midnight of the basis date, so a value past 1440 falls on a later day; prices holds the
 * cheapest price of each value's bucket.
 */
public class DateRangeFilter extends RangeFilter {

    public static DateRangeFilter deepCopy(DateRangeFilter filter) {
        return filter == null ? null : filter.deepCopy();
    }

    @SerializedName("prices")
    private final int[] prices;

    @SerializedName("date")
    private final String basisDate;

    /**
     * Lets Gson build an instance and then fill the serialized fields from JSON.
     */
    private DateRangeFilter() {
        super();
        prices = new int[0];
        basisDate = null;
    }

    protected DateRangeFilter(DateRangeFilter filter) {
        super(filter);
        this.prices = filter.prices;
        this.basisDate = filter.basisDate;
    }

    /**
     * A user selection that differs from the server's current one is kept as the user's choice.
     */
    public DateRangeFilter(boolean disabled, int[] values, int selectedMinimum, int selectedMaximum, int averagePrice, int[] prices, String basisDate, int userSelectedMinimum, int userSelectedMaximum) {
        super(disabled, values, selectedMinimum, selectedMaximum, averagePrice);
        this.prices = prices != null ? prices : new int[0];
        this.basisDate = basisDate;
        if (userSelectedMinimum != selectedMinimum || userSelectedMaximum != selectedMaximum) {
            internalUserSelectionStateFiddle(userSelectedMinimum, userSelectedMaximum, null, null, SelectionType.USER);
        }
    }

    @Override
    public DateRangeFilter deepCopy() {
        return new DateRangeFilter(this);
    }

    public int[] getPrices() {
        return prices;
    }

    /**
     * Null when the filter names no date.
     */
    public LocalDate getBasisDate() {
        return basisDate == null ? null : LocalDate.parse(basisDate);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeIntArray(prices);
        dest.writeString(basisDate);
    }

    public static final Parcelable.Creator<DateRangeFilter> CREATOR = new Parcelable.Creator<DateRangeFilter>() {
        public DateRangeFilter createFromParcel(Parcel source) {
            return new DateRangeFilter(source);
        }

        public DateRangeFilter[] newArray(int size) {
            return new DateRangeFilter[size];
        }
    };

    private DateRangeFilter(Parcel in) {
        super(in);
        prices = in.createIntArray();
        basisDate = in.readString();
    }
}
