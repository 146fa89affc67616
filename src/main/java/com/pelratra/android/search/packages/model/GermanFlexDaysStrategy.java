/*
 * Models a flexible-length package search. The stay is an amount in a FlexUnit, converted to a
 * night count, and the whole search window is bounded by a reference DateRange. The night count
 * drives the API duration, the key and the length of stay. The earliest start and latest end are
 * simply the reference range's start and end. validate and updateReferenceDates check whether that
 * many nights fit in the range; when they do not, updateReferenceDates falls back to a night
 * amount equal to the range length. State round-trips through Parcel and JobAttributes.
 */
package com.pelratra.android.search.packages.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ParcelUtils;

import java.time.LocalDate;

public class GermanFlexDaysStrategy implements PackageFlexDateStrategy {
    public static final Parcelable.Creator<GermanFlexDaysStrategy> CREATOR = new Parcelable.Creator<GermanFlexDaysStrategy>() {
        @Override
        public GermanFlexDaysStrategy createFromParcel(Parcel source) {
            return new GermanFlexDaysStrategy(source);
        }

        @Override
        public GermanFlexDaysStrategy[] newArray(int size) {
            return new GermanFlexDaysStrategy[size];
        }
    };

    private static final String KEY_AMOUNT = "GermanFlexDaysStrategy.KEY_AMOUNT";

    private static final String KEY_UNIT = "GermanFlexDaysStrategy.KEY_UNIT";

    private static final String KEY_NIGHTS = "GermanFlexDaysStrategy.KEY_NIGHTS";

    private static final String SUFFIX_DATE_RANGE = "_GermanFlexDays";
    private static final String KEY_DATE_RANGE_AVAILABLE = "GermanFlexDaysStrategy.KEY_DATE_RANGE_AVAILABLE";

    private final int amount;
    private final FlexUnit unit;
    /**
     * Not final because getReferenceEndDate may replace it with a copy widened to end at least one
     * day after its start.
     */
    private DateRange referenceDates;
    /**
     * Derived by unit.toNights in the main and Parcel constructors, but read as stored in the
     * bundle constructor.
     */
    private final int nights;

    public GermanFlexDaysStrategy(int amount, FlexUnit unit, DateRange referenceDates) {
        this.amount = amount;
        this.unit = unit;
        this.referenceDates = referenceDates;
        this.nights = unit.toNights(amount);
    }

    public GermanFlexDaysStrategy(Parcel source) {
        amount = source.readInt();
        unit = ParcelUtils.readEnum(source, FlexUnit.class);
        // nights is not in the Parcel; it is derived again from amount and unit. The read order
        // must therefore be amount, unit, then range, as writeToParcel writes them.
        nights = unit.toNights(amount);
        referenceDates = ParcelUtils.readParcelable(source, DateRange.CREATOR);
    }

    public GermanFlexDaysStrategy(@NonNull JobAttributes bundle) {
        amount = bundle.getInt(KEY_AMOUNT);
        // Takes the stored count rather than calling unit.toNights, so a restored instance keeps
        // whatever nights were written.
        nights = bundle.getInt(KEY_NIGHTS);

        String unitStr = bundle.getString(KEY_UNIT);
        if (unitStr != null) {
            // A missing unit key leaves unit null. A name that is not a FlexUnit constant makes
            // valueOf throw IllegalArgumentException.
            unit = FlexUnit.valueOf(unitStr);
        } else {
            unit = null;
        }

        boolean hasDateRange = bundle.getBoolean(KEY_DATE_RANGE_AVAILABLE);
        if (hasDateRange) {
            referenceDates = new DateRange(bundle, SUFFIX_DATE_RANGE);
        } else {
            referenceDates = null;
        }
    }

    private boolean fitsIn(DateRange dateRange) {
        // Fits when the night count is no greater than the range's daysBetween. With 7 nights, a
        // range giving 7 fits and one giving 5 does not.
        return nights <= dateRange.daysBetween();
    }

    private String toDateString(LocalDate date) {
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

        final GermanFlexDaysStrategy that = (GermanFlexDaysStrategy) o;
        // nights is compared alongside amount and unit because it is stored and restored
        // separately from them.
        return ObjectUtils.eq(amount, that.amount) && ObjectUtils.eq(nights, that.nights) && ObjectUtils.eq(unit, that.unit) && ObjectUtils.eq(referenceDates, that.referenceDates);
    }

    @NonNull
    @Override
    public String getApiDuration() {
        return nights + "," + nights;
    }

    @NonNull
    @Override
    public String getApiEndDate() {
        return toDateString(getEndDate());
    }

    @Nullable
    @Override
    public Integer getApiFlexDays() {
        return null;
    }

    @NonNull
    @Override
    public String getApiKey() {
        // Embeds the duration pair, so 7 nights give "germanflexstrategy:7,7".
        return "germanflexstrategy:" + getApiDuration();
    }

    @NonNull
    @Override
    public String getApiStartDate() {
        return toDateString(getStartDate());
    }

    @NonNull
    @Override
    public LocalDate getEarliestStartDate() {
        // No shift is applied here, because the reference range itself bounds the window.
        return referenceDates.getStart();
    }

    @NonNull
    @Override
    public LocalDate getEndDate() {
        return referenceDates.getEnd();
    }

    @NonNull
    @Override
    public LocalDate getLatestEndDate() {
        return referenceDates.getEnd();
    }

    @Override
    public int getLengthOfStay() {
        // Returns the requested night count, not the length of the reference range.
        return nights;
    }

    @NonNull
    @Override
    public LocalDate getReferenceEndDate() {
        // Make sure the end date falls at least one day after the start date
        if (referenceDates.getEnd().isBefore(referenceDates.getStart().plusDays(1))) {
            // A single-day reference range is widened to end one day after its start. The copy is
            // built through DateRange.create, so it is also marked complete.
            referenceDates = referenceDates.withEnd(referenceDates.getStart().plusDays(1));
        }
        return referenceDates.getEnd();
    }

    @NonNull
    @Override
    public LocalDate getReferenceStartDate() {
        return referenceDates.getStart();
    }

    @NonNull
    @Override
    public String getSearchFormDisplayString(@NonNull Context context) {
        // The text comes from the unit and uses amount, not the converted nights.
        return unit.getDisplayString(context, amount);
    }

    @NonNull
    @Override
    public LocalDate getStartDate() {
        return referenceDates.getStart();
    }

    @NonNull
    @Override
    public FlexDateStrategyType getType() {
        return FlexDateStrategyType.FLEX_GERMAN;
    }

    @Override
    public int hashCode() {
        int result = HashUtils.hashCode(amount);
        result = HashUtils.updateHash(result, nights);
        result = HashUtils.updateHash(result, unit);
        result = HashUtils.updateHash(result, referenceDates);
        return result;
    }

    @Override
    public boolean isExact() {
        return false;
    }

    @NonNull
    @Override
    public String toExternalForm() {
        // Unit name and amount joined by a colon, such as "NIGHTS:5" for amount 5 in
        // FlexUnit.NIGHTS.
        return unit.name() + ":" + Integer.toString(amount);
    }

    public GermanFlexDaysStrategy updateReferenceDates(@NonNull DateRange dateRange) {
        // When the stay does not fit, the result switches to FlexUnit.NIGHTS with the range's day
        // count as the amount. For example, 7 nights against a range giving 5 become amount 5 in
        // NIGHTS.
        if (fitsIn(dateRange)) {
            return new GermanFlexDaysStrategy(amount, unit, dateRange);
        } else {
            return new GermanFlexDaysStrategy(dateRange.daysBetween(), FlexUnit.NIGHTS, dateRange);
        }
    }

    @Override
    public boolean validate() {
        // Valid only while the night count fits in the current reference range.
        return fitsIn(referenceDates);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(amount);
        // nights is left out; the Parcel constructor recomputes it from amount and unit.
        ParcelUtils.writeEnum(dest, unit);
        ParcelUtils.writeParcelable(dest, referenceDates, flags);
    }

    @Override
    public void writeToPersistableBundle(@NonNull JobAttributes bundle) {
        bundle.putInt(KEY_AMOUNT, amount);
        // Nights are stored next to amount because the bundle constructor reads them back directly
        // instead of recomputing them.
        bundle.putInt(KEY_NIGHTS, nights);
        // The unit key is written only when unit is set. When the key is absent, the bundle
        // constructor restores unit as null.
        if (unit != null) {
            bundle.putString(KEY_UNIT, unit.name());
        }
        if (referenceDates != null) {
            bundle.putBoolean(KEY_DATE_RANGE_AVAILABLE, true);
            referenceDates.writeToPersistableBundle(bundle, SUFFIX_DATE_RANGE);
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
    public GermanFlexDaysStrategy updateDateRange(@NonNull DateRange dateRange) {
        // Unlike updateReferenceDates, keeps amount and unit without checking that the nights fit
        // in the new range.
        return new GermanFlexDaysStrategy(amount, unit, dateRange);
    }
}
