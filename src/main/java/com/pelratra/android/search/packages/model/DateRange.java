package com.pelratra.android.search.packages.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.toolkit.date.DateUtils;
import com.pelratra.android.core.util.AppLog;
import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ParcelUtils;

import java.time.LocalDate;
import java.time.YearMonth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable span with inclusive ends and a complete flag. The factory methods keep start no later
 * than end, but the parcel and bundle constructors store whatever they read.
 */
public class DateRange implements Parcelable {
    private static final String KEY_COMPLETE = "DateRange.KEY_COMPLETE";
    private static final String KEY_END = "DateRange.KEY_END";
    private static final String KEY_START = "DateRange.KEY_START";

    public static final Parcelable.Creator<DateRange> CREATOR = new Parcelable.Creator<DateRange>() {
        @Override
        public DateRange createFromParcel(Parcel source) {
            return new DateRange(source);
        }

        @Override
        public DateRange[] newArray(int size) {
            return new DateRange[size];
        }
    };

    private final boolean complete;
    private final LocalDate start;
    private final LocalDate end;

    /**
     * @param start an {@link LocalDate} representing the start of the date range
     * @param end   an {@link LocalDate} representing the end of the date range
     * @return if {@code start} is before {@code end} a date range with start equal to {@code start} and end equal to {@code end} is returned;
     * otherwise a date range with start equal to {@code end} and end equal to {@code start} is returned
     */
    @NonNull
    public static DateRange create(@NonNull LocalDate start, @NonNull LocalDate end) {
        // Ranges made here are always complete; only createIncomplete yields complete false.
        return new DateRange(start, end, true);
    }

    /**
     * @param date an {@link LocalDate} to be used as both the start and end of the new date range
     * @return a date range whose start and end are equal to {@code date}
     */
    @NonNull
    public static DateRange createIncomplete(@NonNull LocalDate date) {
        return new DateRange(date, date, false);
    }

    private DateRange(@NonNull LocalDate start, @NonNull LocalDate end, boolean complete) {
        if (start == null) {
            throw new NullPointerException("start must not be null");
        }

        if (end == null) {
            throw new NullPointerException("end must not be null");
        }

        // A reversed pair is reported to crash logging but not rejected. The dates are swapped so
        // start is never after end.
        if (start.isAfter(end)) {
            AppLog.crashlyticsLogExtra("DateRange", "start: " + DateParser.toString(start) + ", end: " + DateParser.toString(end));
            AppLog.crashlyticsNoContext(new IllegalArgumentException("range start must not be after range end"));
            this.start = end;
            this.end = start;
        } else {
            this.start = start;
            this.end = end;
        }

        this.complete = complete;
    }

    /**
     * Reads in the order writeToParcel writes: start, end, then complete. No null check or swap
     * happens here.
     */
    private DateRange(Parcel source) {
        start = ParcelUtils.readLocalDate(source);
        end = ParcelUtils.readLocalDate(source);
        complete = ParcelUtils.readBoolean(source);
    }

    /**
     * The suffix keeps several ranges apart in one bundle. A missing start or end key leaves that
     * field null, mirroring writeToPersistableBundle, which skips null dates.
     */
    public DateRange(@NonNull JobAttributes bundle, @Nullable String suffix) {
        String startStr = bundle.getString(KEY_START + suffix);
        start = startStr != null ? DateParser.fromString(startStr) : null;

        String endStr = bundle.getString(KEY_END + suffix);
        end = endStr != null ? DateParser.fromString(endStr) : null;

        complete = bundle.getBoolean(KEY_COMPLETE + suffix);
    }

    public void writeToPersistableBundle(@NonNull JobAttributes bundle, @Nullable String suffix) {
        if (start != null) {
            bundle.putString(KEY_START + suffix, DateParser.toString(start));
        }
        if (end != null) {
            bundle.putString(KEY_END + suffix, DateParser.toString(end));
        }
        bundle.putBoolean(KEY_COMPLETE + suffix, complete);
    }

    public boolean contains(@NonNull LocalDate date) {
        // Inclusive on both ends, so a single-day range contains its one date.
        return !date.isBefore(start) && !date.isAfter(end);
    }

    public int daysBetween() {
        return DateUtils.daysBetween(start, end);
    }

    public boolean endsAfter(@NonNull LocalDate date) {
        return end.isAfter(date);
    }

    public boolean endsBefore(@NonNull LocalDate date) {
        return end.isBefore(date);
    }

    public boolean endsWith(@NonNull LocalDate date) {
        return end.isEqual(date);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DateRange)) {
            return false;
        }

        DateRange other = (DateRange) o;
        // complete takes part in equality, so a complete and an incomplete range over the same
        // dates are not equal. hashCode uses the same three fields.
        return ObjectUtils.eq(start, other.start) && ObjectUtils.eq(end, other.end) && ObjectUtils.eq(complete, other.complete);
    }

    @NonNull
    public LocalDate getEnd() {
        return end;
    }

    @NonNull
    public LocalDate getStart() {
        return start;
    }

    @Override
    public int hashCode() {
        int result = HashUtils.hashCode(start);
        result = HashUtils.updateHash(result, end);
        result = HashUtils.updateHash(result, complete);
        return result;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isSingleDay() {
        return start.isEqual(end);
    }

    @NonNull
    public List<DateRange> splitByMonth() {
        // A range within one month comes back as an immutable one-element list holding this range,
        // with its complete flag. Split pieces are always complete.
        if (YearMonth.from(start).equals(YearMonth.from(end))) {
            return Collections.singletonList(this);
        }

        List<DateRange> dateRanges = new ArrayList<>();

        LocalDate d = start;
        while (true) {
            // e is the last day of d's month. For example, a range from the 20th of one month to
            // the 5th two months on gives three pieces: the 20th to month end, the whole middle
            // month, then the 1st to the 5th.
            final LocalDate e = d.withDayOfMonth(d.lengthOfMonth());
            if (e.isBefore(end)) {
                dateRanges.add(DateRange.create(d, e));
                d = e.plusDays(1);
            } else {
                break;
            }
        }
        // The loop stops once a month end reaches end, so this last piece runs from the first of
        // end's month to end. An end on a month's last day also lands here.
        dateRanges.add(DateRange.create(d, end));

        return dateRanges;
    }

    public boolean startsAfter(@NonNull LocalDate date) {
        return start.isAfter(date);
    }

    public boolean startsBefore(@NonNull LocalDate date) {
        return start.isBefore(date);
    }

    public boolean startsWith(@NonNull LocalDate date) {
        return start.isEqual(date);
    }

    @Override
    public String toString() {
        return "[" + start + "," + end + "]";
    }

    /**
     * @param date a new end date for this date range
     * @return a new date range with the same start date as this date range and end equal to {@code date}
     * @throws NullPointerException     if date is {@code null}
     * @throws IllegalArgumentException if date is before the start date of this range
     */
    @NonNull
    public DateRange withEnd(@NonNull LocalDate date) {
        if (date == null) {
            throw new NullPointerException("date must not be null");
        }

        // Checked here because create would otherwise swap the dates instead of failing.
        if (date.isBefore(start)) {
            throw new IllegalArgumentException("date must not be before range start");
        }

        return DateRange.create(start, date);
    }

    /**
     * @param date a new start date for this date range
     * @return a new date range with the same end date as this date range and start equal to {@code date}
     * @throws NullPointerException     if date is {@code null}
     * @throws IllegalArgumentException if date is after the end date of this range
     */
    @NonNull
    public DateRange withStart(@NonNull LocalDate date) {
        if (date == null) {
            throw new NullPointerException("date must not be null");
        }

        // Checked here for the same reason as in withEnd: create would otherwise swap the dates.
        if (date.isAfter(end)) {
            throw new IllegalArgumentException("date must not be after range end");
        }

        return DateRange.create(date, end);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeLocalDate(dest, start);
        ParcelUtils.writeLocalDate(dest, end);
        ParcelUtils.writeBoolean(dest, complete);
    }
}
