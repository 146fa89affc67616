package com.pelratra.android.dateselector.calendar.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelratra.android.appbase.view.TimeFormatUtils;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.core.util.HashUtils2;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.core.util.CrashReporter;

import java.time.LocalDate;
import java.time.YearMonth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Range of two {@link java.time.LocalDate}s.
 * <p>
 * The start of the range always comes before the end.
 * If start is equal to end, the range represents a single day.
 * <p>
 * This class also implements some Android utilities.
 */
public class DateRange implements Parcelable {

    /**
     * Persisted through both Parcel and JobAttributes, so a field added here must be written and
     * read in both.
     */
    private final boolean complete;
    private final LocalDate start;
    private final LocalDate end;

    /**
     * Always returns a complete range. If start is after end, the constructor swaps the two dates
     * rather than throwing.
     */
    public static DateRange create(LocalDate start, LocalDate end) {
        return new DateRange(start, end, true);
    }


    /**
     * Creates an "incomplete" range with this start date.
     * <p>
     * In order to complete the range, call {@link #withEnd(LocalDate)}.
     */
    public static DateRange createIncomplete(LocalDate start) {
        // Start and end are the same day, so isSingleDay() is true until withEnd() supplies a real
        // end.
        return new DateRange(start, start, false);
    }


    private DateRange(LocalDate start, LocalDate end, boolean complete) {
        Objects.requireNonNull(start, "start must not be null");
        Objects.requireNonNull(end, "end must not be null");
        // A reversed range is reported to crash logging and then stored with its dates swapped.
        // The start <= end invariant holds and the caller keeps running.
        if (start.isAfter(end)) {
            CrashReporter.crashlyticsLogExtra("DateRange", "start: " + DateParser.toString(start) + ", end: " + DateParser.toString(end));
            CrashReporter.crashlyticsNoContext(new IllegalArgumentException("range start must not be after range end"));
            this.start = end;
            this.end = start;
        } else {
            this.start = start;
            this.end = end;
        }
        this.complete = complete;
    }

    /**
     * Returns true if the date is between start and end, both included.
     */
    public boolean contains(LocalDate date) {
        // Both ends are inclusive, so a single-day range contains only that one day.
        return !date.isBefore(start) && !date.isAfter(end);
    }

    /**
     * Days between start and end.
     */
    public int daysBetween() {
        return TimeFormatUtils.daysBetween(start, end);
    }

    /**
     * Strictly ends after {@code date}: {@code end.isAfter(date)}.
     */
    public boolean endsAfter(LocalDate date) {
        return end.isAfter(date);
    }

    /**
     * Strictly ends before {@code date}: {@code end.isBefore(date)}.
     */
    public boolean endsBefore(LocalDate date) {
        return end.isBefore(date);
    }

    public boolean endsWith(LocalDate date) {
        return end.isEqual(date);
    }

    @Override
    public boolean equals(Object o) {
        // The complete flag takes part in equality. An incomplete range and a complete range with
        // the same dates are not equal.
        return (o instanceof DateRange) && ObjectUtils.eq(start, ((DateRange) o).start) && ObjectUtils.eq(end, ((DateRange) o).end)
                && ObjectUtils.eq(complete, ((DateRange) o).complete);
    }

    public LocalDate getEnd() {
        return end;
    }

    public LocalDate getStart() {
        return start;
    }

    @Override
    public int hashCode() {
        // Must use the same three fields as equals() so that equal ranges hash alike.
        return HashUtils2.updateHash(HashUtils2.updateHash(HashUtils2.hashCode(start), end), complete);
    }

    /**
     * A date range is "complete" when it has both the start and end dates at any time.
     */
    public boolean isComplete() {
        return complete;
    }

    /**
     * Returns true only if start is equal to end.
     */
    public boolean isSingleDay() {
        return start.isEqual(end);
    }

    /**
     * Splits the date range into consecutive ranges, one per calendar month.
     * <p>
     * Example:
     * <p>
     * Original [2018/10/15, 2018/12/5]
     * <p>
     * List 1 [2018/10/15, 2018/10/31]<br>
     * List 2 [2018/11/1, 2018/11/30]<br>
     * List 3 [2018/12/1, 2018/12/5]
     *
     * @return a list containing one range at minimum (the one which started this method). If the original range
     * spans over different months, more DateRanges are created, in chronological order.
     */
    public List<DateRange> splitByMonth() {
        // A range that starts and ends in the same year and month is returned as is, with no copy.
        if (YearMonth.from(this.start).equals(YearMonth.from(this.end))) {
            return Collections.singletonList(this);
        } else {
            List<DateRange> dateRanges = new ArrayList<>();
            LocalDate startingDate = this.start;
            LocalDate firstDayNextMonth;

            while (true) {
                // Despite the variable's name, this is the last day of startingDate's month.
                firstDayNextMonth = startingDate.withDayOfMonth(startingDate.lengthOfMonth());
                // When the month's last day is on or after the range end, the loop stops. For [Jan
                // 20, Feb 28] it adds [Jan 20, Jan 31], then Feb 28 is not before Feb 28, so the
                // tail becomes [Feb 1, Feb 28].
                if (firstDayNextMonth.isBefore(this.end)) {
                    dateRanges.add(DateRange.create(startingDate, firstDayNextMonth));
                    // Stepping one day past the month's end also moves across year boundaries, for
                    // example Dec 31 to Jan 1.
                    startingDate = firstDayNextMonth.plusDays(1);
                } else {
                    break;
                }
            }
            // The tail piece runs from the first day of the last month to the original end. It is
            // always added, so the result is never empty.
            dateRanges.add(DateRange.create(startingDate, this.end));
            return dateRanges;
        }
    }

    public boolean startsAfter(LocalDate date) {
        return start.isAfter(date);
    }

    public boolean startsBefore(LocalDate date) {
        return start.isBefore(date);
    }

    public boolean startsWith(LocalDate date) {
        return start.isEqual(date);
    }

    @Override
    public String toString() {
        return "[" + start + "," + end + "]";
    }

    /**
     * Unlike the constructor, this rejects a reversed range by throwing. The result is always
     * complete, which also makes this the way to finish a range from createIncomplete().
     */
    public DateRange withEnd(LocalDate date) {
        Objects.requireNonNull(date, "date must not be null");
        if (date.isBefore(start)) {
            throw new IllegalArgumentException("date must not be before range start");
        }
        return DateRange.create(start, date);
    }

    /**
     * Throws instead of swapping when the new start is after the end. The complete flag is not
     * carried over: the result is always complete.
     */
    public DateRange withStart(LocalDate date) {
        Objects.requireNonNull(date, "date must not be null");
        if (date.isAfter(end)) {
            throw new IllegalArgumentException("date must not be after range end");
        }
        return DateRange.create(date, end);
    }

    // ---------------
    // Android-related
    //

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel() writes them: start, end, then complete.
     */
    private DateRange(Parcel parcel) {
        this.start = ParcelUtils.readLocalDate(parcel);
        this.end = ParcelUtils.readLocalDate(parcel);
        this.complete = ParcelUtils.readBoolean(parcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeLocalDate(dest, start);
        ParcelUtils.writeLocalDate(dest, end);
        ParcelUtils.writeBoolean(dest, complete);
    }

    public static final Parcelable.Creator<DateRange> CREATOR = new Parcelable.Creator<DateRange>() {

        public DateRange createFromParcel(Parcel in) {
            return new DateRange(in);
        }

        public DateRange[] newArray(int size) {
            return new DateRange[size];
        }
    };

    private static final String KEY_START = "DateRange.KEY_START";
    private static final String KEY_END = "DateRange.KEY_END";
    private static final String KEY_COMPLETE = "DateRange.KEY_COMPLETE";

    /**
     * The postFix is added to every key so that several ranges can be stored in one JobAttributes.
     * Reading them back needs the same postFix.
     */
    public void writeToPersistableBundle(JobAttributes jobAttributes, String postFix) {
        if (start != null) {
            jobAttributes.putString(KEY_START + postFix, DateParser.toString(start));
        }
        if (end != null) {
            jobAttributes.putString(KEY_END + postFix, DateParser.toString(end));
        }
        jobAttributes.putBoolean(KEY_COMPLETE + postFix, complete);
    }

    /**
     * Reads the keys written by writeToPersistableBundle() using the same postFix.
     */
    public DateRange(JobAttributes jobAttributes, String postFix) {
        String startString = jobAttributes.getString(KEY_START + postFix);
        if (startString != null) {
            start = DateParser.fromString(startString);
        } else {
            start = null;
        }
        String endString = jobAttributes.getString(KEY_END + postFix);
        if (endString != null) {
            end = DateParser.fromString(endString);
        } else {
            end = null;
        }
        complete = jobAttributes.getBoolean(KEY_COMPLETE + postFix);
    }
}
