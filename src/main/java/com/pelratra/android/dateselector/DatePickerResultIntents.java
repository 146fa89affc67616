/*
 * Builds and reads the result Intent that a date picker hands back, keeping the extra keys private
 * so both sides go through these methods. Each create method puts a DateRange under one shared key
 * plus optional extras: pickup and dropoff times, depart and return flex options, or a package
 * flex strategy. The get methods pull one value back out and throw a NullPointerException naming
 * the key when it is absent, so a caller must only read extras that the matching create method
 * wrote.
 */
package com.pelratra.android.dateselector;

import android.content.Intent;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption;
import com.pelratra.android.core.util.FabricLogger;
import com.pelratra.android.search.packages.model.DateRange;
import com.pelratra.android.search.packages.model.PackageFlexDateStrategy;

import java.time.LocalDate;
import java.time.LocalTime;

import java.util.Objects;

/**
 * Static helpers only; the private constructor blocks instances.
 */
public class DatePickerResultIntents {

    /**
     * Keys are prefixed with the class name so they do not collide with other extras carried in
     * the same Intent.
     */
    private static final String EXTRA_DATE_RANGE = "DatePickerResultIntents.EXTRA_DATE_RANGE";
    private static final String EXTRA_DEPART_FLEX_OPTION = "DatePickerResultIntents.EXTRA_DEPART_FLEX_OPTION";
    private static final String EXTRA_RETURN_FLEX_OPTION = "DatePickerResultIntents.EXTRA_RETURN_FLEX_OPTION";
    private static final String EXTRA_PACKAGE_FLEX_STRATEGY = "DatePickerResultIntents.EXTRA_PACKAGE_FLEX_STRATEGY";
    private static final String EXTRA_PICKUP_TIME = "DatePickerResultIntents.EXTRA_PICKUP_TIME";
    private static final String EXTRA_DROPOFF_TIME = "DatePickerResultIntents.EXTRA_DROPOFF_TIME";

    private DatePickerResultIntents() {
    }

    /**
     * Plain range result; only getRangeStart, getRangeEnd and getSingleDate can read anything back
     * from it.
     */
    public static Intent createDateRangeResult(@NonNull DateRange dateRange) {
        return new Intent().putExtra(EXTRA_DATE_RANGE, dateRange);
    }

    /**
     * Pickup and dropoff times are stored as given; a null time here later makes getPickupTime or
     * getDropoffTime throw.
     */
    public static Intent createDateRangeTimesResult(@NonNull DateRange dateRange, LocalTime pickupTime, LocalTime dropoffTime) {
        return new Intent()
                .putExtra(EXTRA_DATE_RANGE, dateRange)
                .putExtra(EXTRA_PICKUP_TIME, pickupTime)
                .putExtra(EXTRA_DROPOFF_TIME, dropoffTime);
    }

    /**
     * The casts choose the Parcelable overload of putExtra for the two flex options.
     */
    public static Intent createFlexibleDateRangeResult(@NonNull DateRange dateRange,
                                                       @NonNull DatePickerFlexibleDateOption departFlexOption,
                                                       @NonNull DatePickerFlexibleDateOption returnFlexOption) {
        return new Intent()
                .putExtra(EXTRA_DATE_RANGE, dateRange)
                .putExtra(EXTRA_DEPART_FLEX_OPTION, (Parcelable) departFlexOption)
                .putExtra(EXTRA_RETURN_FLEX_OPTION, (Parcelable) returnFlexOption);
    }

    /**
     * Writes no depart or return flex option, so getDepartFlexOption and getReturnFlexOption throw
     * on an Intent built here.
     */
    public static Intent createFlexibleDateRangeResult(@NonNull DateRange dateRange,
                                                       @NonNull PackageFlexDateStrategy packageFlexDateStrategy) {
        return new Intent()
                .putExtra(EXTRA_DATE_RANGE, dateRange)
                .putExtra(EXTRA_PACKAGE_FLEX_STRATEGY, packageFlexDateStrategy);
    }

    /**
     * Reads the option as a Serializable extra and fails fast, with the key name in the message,
     * if it is missing.
     */
    @NonNull
    public static DatePickerFlexibleDateOption getDepartFlexOption(@NonNull final Intent intent) {
        return Objects.requireNonNull(
                (DatePickerFlexibleDateOption) intent.getSerializableExtra(EXTRA_DEPART_FLEX_OPTION),
                "EXTRA_DEPART_FLEX_OPTION was null in the intent");
    }

    @NonNull
    public static LocalTime getDropoffTime(@NonNull final Intent intent) {
        return Objects.requireNonNull((LocalTime) intent.getSerializableExtra(EXTRA_DROPOFF_TIME),
                "EXTRA_DROPOFF_TIME was null in the intent");
    }

    @NonNull
    public static PackageFlexDateStrategy getPackageFlexStrategy(Intent intent) {
        return Objects.requireNonNull((PackageFlexDateStrategy) intent.getParcelableExtra(EXTRA_PACKAGE_FLEX_STRATEGY),
                "EXTRA_PACKAGE_FLEX_STRATEGY was null in the intent");
    }

    @NonNull
    public static LocalTime getPickupTime(@NonNull final Intent intent) {
        return Objects.requireNonNull((LocalTime) intent.getSerializableExtra(EXTRA_PICKUP_TIME),
                "EXTRA_PICKUP_TIME was null in the intent");
    }

    @NonNull
    public static LocalDate getRangeEnd(@NonNull Intent intent) {
        // Dumps all extras to the crash-reporting log before throwing, so a missing range leaves a
        // record of what the Intent did carry.
        DateRange dateRange = intent.getParcelableExtra(EXTRA_DATE_RANGE);
        if (dateRange == null) {
            FabricLogger.dumpIntentExtrasToFabric(intent, "DatePicker");
            throw new NullPointerException("EXTRA_DATE_RANGE was null in the intent");
        }
        return dateRange.getEnd();
    }

    @NonNull
    public static LocalDate getRangeStart(@NonNull Intent intent) {
        DateRange dateRange = intent.getParcelableExtra(EXTRA_DATE_RANGE);
        if (dateRange == null) {
            FabricLogger.dumpIntentExtrasToFabric(intent, "DatePicker");
            throw new NullPointerException("EXTRA_DATE_RANGE was null in the intent");
        }
        return dateRange.getStart();
    }

    @NonNull
    public static DatePickerFlexibleDateOption getReturnFlexOption(@NonNull final Intent intent) {
        return Objects.requireNonNull(
                (DatePickerFlexibleDateOption) intent.getSerializableExtra(EXTRA_RETURN_FLEX_OPTION),
                "EXTRA_RETURN_FLEX_OPTION was null in the intent");
    }

    @NonNull
    public static LocalDate getSingleDate(@NonNull Intent intent) {
        DateRange dateRange = intent.getParcelableExtra(EXTRA_DATE_RANGE);
        if (dateRange == null) {
            FabricLogger.dumpIntentExtrasToFabric(intent, "DatePicker");
            throw new NullPointerException("EXTRA_DATE_RANGE was null in the intent");
        }
        // The range must be one day by DateRange's own test; a three-day range throws here rather
        // than quietly returning its start date.
        if (!dateRange.isSingleDay()) {
            throw new IllegalStateException("getSingleDate() called when dateRange covered more than one day: " + dateRange);
        }
        return dateRange.getStart();
    }
}
