/*
 * Implements a plus-or-minus flex-day option for package searches: one DateRange plus a count of
 * flex days. The count widens the search window by that many days before the start and after the
 * end. It is sent to the API both as the flex-day value and as each half of the duration pair.
 * Both the count and the range round-trip through a Parcel and through JobAttributes under
 * matching order and keys.
 */
package com.pelratra.android.search.packages.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.pelratra.android.common.models.FlexDateKey;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ParcelUtils;

import com.pelratra.android.swoodoo.R;
import java.time.LocalDate;

public class FrenchFlexDaysStrategy implements PackageFlexDateStrategy {
    public static final Parcelable.Creator<FrenchFlexDaysStrategy> CREATOR = new Parcelable.Creator<FrenchFlexDaysStrategy>() {
        @Override
        public FrenchFlexDaysStrategy createFromParcel(Parcel source) {
            return new FrenchFlexDaysStrategy(source);
        }

        @Override
        public FrenchFlexDaysStrategy[] newArray(int size) {
            return new FrenchFlexDaysStrategy[size];
        }
    };

    private static final String KEY_FLEX_DAYS = "FrenchFlexDaysStrategy.KEY_FLEX_DAYS";

    private static final String SUFFIX_DATE_RANGE = "_FrenchFlexDays";
    private static final String KEY_DATE_RANGE_AVAILABLE = "FrenchFlexDaysStrategy.KEY_DATE_RANGE_AVAILABLE";

    private final int flexDays;
    /**
     * Not final because getReferenceEndDate may replace it with a copy that ends one day after its
     * start. The bundle constructor leaves it null when the availability flag is false.
     */
    private DateRange dateRange;

    public FrenchFlexDaysStrategy(int flexDays, DateRange dateRange) {
        this.flexDays = flexDays;
        this.dateRange = dateRange;
    }

    private FrenchFlexDaysStrategy(Parcel source) {
        // The read order must match writeToParcel: the int count first, then the range.
        flexDays = source.readInt();
        dateRange = ParcelUtils.readParcelable(source, DateRange.CREATOR);
    }

    public FrenchFlexDaysStrategy(@NonNull JobAttributes bundle) {
        flexDays = bundle.getInt(KEY_FLEX_DAYS);

        boolean hasDateRange = bundle.getBoolean(KEY_DATE_RANGE_AVAILABLE);
        if (hasDateRange) {
            dateRange = new DateRange(bundle, SUFFIX_DATE_RANGE);
        } else {
            dateRange = null;
        }
    }

    private String toDateString(LocalDate date) {
        // Formats null-tolerantly: a null date yields null instead of reaching DateParser.
        return date != null ? DateParser.toString(date) : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final FrenchFlexDaysStrategy that = (FrenchFlexDaysStrategy) o;
        return ObjectUtils.eq(flexDays, that.flexDays) && ObjectUtils.eq(dateRange, that.dateRange);
    }

    @NonNull
    @Override
    public String getApiDuration() {
        // The count fills both halves, so flexDays 3 yields "3,3".
        return flexDays + "," + flexDays;
    }

    @NonNull
    @Override
    public String getApiEndDate() {
        return toDateString(getEndDate());
    }

    @NonNull
    @Override
    public Integer getApiFlexDays() {
        return flexDays;
    }

    @NonNull
    @Override
    public String getApiKey() {
        // Returns the same key constant whatever flexDays holds.
        return FlexDateKey.PLUS_MINUS_THREE_DAYS.getApiKey();
    }

    @NonNull
    @Override
    public String getApiStartDate() {
        return toDateString(getStartDate());
    }

    @NonNull
    @Override
    public LocalDate getEarliestStartDate() {
        // Shifts back by the flex count. With flexDays 3 the earliest start is three days before
        // the range start, and getLatestEndDate likewise adds three days to the end.
        return dateRange.getStart().minusDays(flexDays);
    }

    @NonNull
    @Override
    public LocalDate getEndDate() {
        // Returns the stored end without the widening done in getReferenceEndDate. getApiEndDate
        // therefore reports a same-day range as it is, unless getReferenceEndDate ran first.
        return dateRange.getEnd();
    }

    @NonNull
    @Override
    public LocalDate getLatestEndDate() {
        return dateRange.getEnd().plusDays(flexDays);
    }

    @Override
    public int getLengthOfStay() {
        return dateRange.daysBetween();
    }

    @NonNull
    @Override
    public LocalDate getReferenceEndDate() {
        // Make sure the end date falls at least one day after the start date
        if (dateRange.getEnd().isBefore(dateRange.getStart().plusDays(1))) {
            // A single-day range is widened to end one day after its start. The copy comes from
            // DateRange.create, so it is also marked complete, and equals and hashCode change with
            // it.
            dateRange = dateRange.withEnd(dateRange.getStart().plusDays(1));
        }
        return dateRange.getEnd();
    }

    @NonNull
    @Override
    public LocalDate getReferenceStartDate() {
        return dateRange.getStart();
    }

    @NonNull
    @Override
    public String getSearchFormDisplayString(@NonNull Context context) {
        // The night count is both the plural quantity and the format argument, so 1 selects the
        // singular form and 4 selects the plural with "4" filled in.
        int nights = dateRange.daysBetween();
        return context.getResources().getQuantityString(R.plurals.PACKAGE_DURATION_NUMBER_OF_NIGHTS, nights, nights);
    }

    @NonNull
    @Override
    public LocalDate getStartDate() {
        return dateRange.getStart();
    }

    @NonNull
    @Override
    public FlexDateStrategyType getType() {
        return FlexDateStrategyType.FLEX_FRENCH;
    }

    @Override
    public int hashCode() {
        int result = HashUtils.hashCode(flexDays);
        result = HashUtils.updateHash(result, dateRange);
        return result;
    }

    @Override
    public boolean isExact() {
        return false;
    }

    @Override
    @NonNull
    public String toExternalForm() {
        // Returns the flex count as a plain decimal string, such as "3" for flexDays 3.
        return Integer.toString(flexDays);
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(flexDays);
        ParcelUtils.writeParcelable(dest, dateRange, flags);
    }

    @Override
    public void writeToPersistableBundle(@NonNull JobAttributes bundle) {
        // The bundle constructor reads by key, so only the keys here must match it, not the order
        // of the puts.
        bundle.putInt(KEY_FLEX_DAYS, flexDays);
        if (dateRange != null) {
            bundle.putBoolean(KEY_DATE_RANGE_AVAILABLE, true);
            dateRange.writeToPersistableBundle(bundle, SUFFIX_DATE_RANGE);
        } else {
            bundle.putBoolean(KEY_DATE_RANGE_AVAILABLE, false);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public FrenchFlexDaysStrategy updateDateRange(@NonNull DateRange dateRange) {
        // Keeps flexDays and takes the new range without further checks.
        return new FrenchFlexDaysStrategy(flexDays, dateRange);
    }
}
