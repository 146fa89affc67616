/*
 * Implements the exact-date option for package searches. The dates in one DateRange go to the API
 * unchanged, and there is no flex window, so the earliest start and latest end are the range's own
 * start and end. The range round-trips through a Parcel and through JobAttributes. The two
 * end-date getters may replace the stored range so that its end lies at least one day after its
 * start.
 */
package com.pelratra.android.search.packages.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.common.models.FlexDateKey;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ParcelUtils;

import com.pelratra.android.swoodoo.R;
import java.time.LocalDate;

public class ExactDatesStrategy implements PackageFlexDateStrategy {
    public static final Parcelable.Creator<ExactDatesStrategy> CREATOR = new Parcelable.Creator<ExactDatesStrategy>() {
        @Override
        public ExactDatesStrategy createFromParcel(Parcel source) {
            return new ExactDatesStrategy(source);
        }

        @Override
        public ExactDatesStrategy[] newArray(int size) {
            return new ExactDatesStrategy[size];
        }
    };

    private static final String SUFFIX_DATE_RANGE = "_ExactDates";
    private static final String KEY_DATE_RANGE_AVAILABLE = "ExactDatesStrategy.KEY_DATE_RANGE_AVAILABLE";

    /**
     * Not final because getEndDate and getReferenceEndDate may replace it. The bundle constructor
     * leaves it null when the availability flag is false, and the date getters dereference it, so
     * those getters need a range set first.
     */
    private DateRange dateRange;

    public ExactDatesStrategy(DateRange dateRange) {
        this.dateRange = dateRange;
    }

    public ExactDatesStrategy(Parcel source) {
        // Reads back the single DateRange that writeToParcel writes, through DateRange.CREATOR.
        dateRange = ParcelUtils.readParcelable(source, DateRange.CREATOR);
    }

    public ExactDatesStrategy(@NonNull JobAttributes bundle) {
        // The flag written by writeToPersistableBundle says whether the suffixed DateRange keys
        // exist. They are read back with SUFFIX_DATE_RANGE only when it is true.
        boolean hasDateRange = bundle.getBoolean(KEY_DATE_RANGE_AVAILABLE);
        if (hasDateRange) {
            dateRange = new DateRange(bundle, SUFFIX_DATE_RANGE);
        } else {
            dateRange = null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ExactDatesStrategy that = (ExactDatesStrategy) o;
        return ObjectUtils.eq(dateRange, that.dateRange);
    }

    @NonNull
    @Override
    public String getApiDuration() {
        // A fixed pair, unlike the flex strategies, which put a day count in both halves.
        return "-1,-1";
    }

    @Nullable
    @Override
    public String getApiEndDate() {
        // Goes through getEndDate, so formatting the API end date may first widen a same-day
        // range.
        return DateParser.toString(getEndDate());
    }

    @Nullable
    @Override
    public Integer getApiFlexDays() {
        return null;
    }

    @NonNull
    @Override
    public String getApiKey() {
        return FlexDateKey.EXACT.getApiKey();
    }

    @Nullable
    @Override
    public String getApiStartDate() {
        return DateParser.toString(getStartDate());
    }

    @NonNull
    @Override
    public LocalDate getEarliestStartDate() {
        return dateRange.getStart();
    }

    @NonNull
    @Override
    public LocalDate getEndDate() {
        // Make sure the end date falls at least one day after the start date
        if (dateRange.getEnd().isBefore(dateRange.getStart().plusDays(1))) {
            // A single-day range, where start equals end, gets its end moved to start plus one
            // day. withEnd builds the copy through DateRange.create, so the stored range becomes
            // complete, and equals and hashCode follow the new range.
            dateRange = dateRange.withEnd(dateRange.getStart().plusDays(1));
        }
        return dateRange.getEnd();
    }

    @NonNull
    @Override
    public LocalDate getLatestEndDate() {
        // Returns the stored end unadjusted. It shows the one-day widening only after getEndDate
        // or getReferenceEndDate has run.
        return dateRange.getEnd();
    }

    @Override
    public int getLengthOfStay() {
        // Counts from the range as currently stored, so the result can change once an end-date
        // getter has widened a single-day range.
        return dateRange.daysBetween();
    }

    @NonNull
    @Override
    public LocalDate getReferenceEndDate() {
        // Make sure the end date falls at least one day after the start date
        if (dateRange.getEnd().isBefore(dateRange.getStart().plusDays(1))) {
            // Same widening as getEndDate, so whichever getter runs first, both leave the stored
            // range in the same state.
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
        return context.getString(R.string.CALENDAR_LABEL_EXACT);
    }

    @NonNull
    @Override
    public LocalDate getStartDate() {
        return dateRange.getStart();
    }

    @NonNull
    @Override
    public FlexDateStrategyType getType() {
        return FlexDateStrategyType.EXACT;
    }

    @Override
    public int hashCode() {
        return HashUtils.hashCode(dateRange);
    }

    @Override
    public boolean isExact() {
        return true;
    }

    @NonNull
    @Override
    public String toExternalForm() {
        return "";
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeParcelable(dest, dateRange, flags);
    }

    @Override
    public void writeToPersistableBundle(@NonNull JobAttributes bundle) {
        // The availability flag is written in both branches, so the bundle constructor can tell a
        // missing range from one stored under SUFFIX_DATE_RANGE.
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
    public ExactDatesStrategy updateDateRange(@NonNull DateRange dateRange) {
        // Builds a new strategy. This instance keeps its own range.
        return new ExactDatesStrategy(dateRange);
    }
}
