/*
 * Holds a flight search's traveler counts for seven passenger types and carries them between
 * forms: a builder, a price alert's details, a Parcel, prefixed job attribute keys and URL path
 * segments. Instances never change after construction, and no constructor checks the counts; only
 * buildSafe runs isValid and falls back when a limit is broken. The Parcel writer and reader use
 * one field order, and the attribute writer and reader use one key set, so each pair must change
 * together.
 */
package com.pelratra.android.streamingsearch.params.ptc;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.pricealerts.model.FlightsPriceAlertDetails;

/**
 * Traveler counts of a flight search by passenger type. Adults, students and seniors are majors,
 * the others minors.
 */
public class PtcParams implements Parcelable {

    /**
     * The caller's prefix is appended to each key, so "PtcParams.adults" with prefix "2" becomes
     * "PtcParams.adults2"; several PtcParams can share one JobAttributes only under different
     * prefixes.
     */
    private static final String KEY_ADULTS = "PtcParams.adults";
    private static final String KEY_STUDENTS = "PtcParams.students";
    private static final String KEY_SENIORS = "PtcParams.seniors";
    private static final String KEY_YOUTHS = "PtcParams.youths";
    private static final String KEY_CHILDREN = "PtcParams.children";
    private static final String KEY_SEAT_INFANTS = "PtcParams.seatInfants";
    private static final String KEY_LAP_INFANTS = "PtcParams.lapInfants";

    /**
     * Limits read only by isValid; 9 majors plus 7 minors exactly fill the 16 total.
     */
    private static final int MAX_TOTAL = 16;
    private static final int MAX_MAJORS = 9;
    private static final int MAX_MINORS = 7;

    /**
     * Collects the counts; buildSafe checks them against the traveler limits.
     */
    public static class PtcParamsBuilder {
        /**
         * Counts start at zero, so any type left unset is absent from the built params.
         */
        private int adultsCount;
        private int studentsCount;
        private int seniorsCount;
        private int youthsCount;
        private int childrenCount;
        private int seatInfantsCount;
        private int lapInfantsCount;

        public PtcParamsBuilder setAdultsCount(int adultsCount) {
            this.adultsCount = adultsCount;
            return this;
        }

        public PtcParamsBuilder setStudentsCount(int studentsCount) {
            this.studentsCount = studentsCount;
            return this;
        }

        public PtcParamsBuilder setSeniorsCount(int seniorsCount) {
            this.seniorsCount = seniorsCount;
            return this;
        }

        public PtcParamsBuilder setYouthsCount(int youthsCount) {
            this.youthsCount = youthsCount;
            return this;
        }

        public PtcParamsBuilder setChildrenCount(int childrenCount) {
            this.childrenCount = childrenCount;
            return this;
        }

        public PtcParamsBuilder setSeatInfantsCount(int seatInfantsCount) {
            this.seatInfantsCount = seatInfantsCount;
            return this;
        }

        public PtcParamsBuilder setLapInfantsCount(int lapInfantsCount) {
            this.lapInfantsCount = lapInfantsCount;
            return this;
        }

        /**
         * Builds the counts as they are, without checking them.
         */
        public PtcParams buildUnsafe() {
            // Negative, zero or oversized counts pass straight into the instance here.
            return new PtcParams(adultsCount, studentsCount, seniorsCount, youthsCount, childrenCount,
                    seatInfantsCount, lapInfantsCount);
        }

        /**
         * Builds the counts, or returns fallback when they break a traveler limit.
         */
        public PtcParams buildSafe(PtcParams fallback) {
            // For example, 0 adults and 1 child fails the rule against minors travelling alone, so
            // fallback comes back exactly as the caller passed it, including null.
            PtcParams params = buildUnsafe();
            return params.isValid() ? params : fallback;
        }
    }

    /**
     * The same builder under its shorter name.
     */
    public static class Builder extends PtcParamsBuilder {
    }

    private final int adultsCount;
    private final int studentsCount;
    private final int seniorsCount;
    private final int youthsCount;
    private final int childrenCount;
    private final int seatInfantsCount;
    private final int lapInfantsCount;

    /**
     * Takes the counts as given, with no checks; buildUnsafe, withAdultsCount and the price alert
     * constructor all reach it.
     */
    private PtcParams(int adultsCount, int studentsCount, int seniorsCount, int youthsCount, int childrenCount,
                      int seatInfantsCount, int lapInfantsCount) {
        this.adultsCount = adultsCount;
        this.studentsCount = studentsCount;
        this.seniorsCount = seniorsCount;
        this.youthsCount = youthsCount;
        this.childrenCount = childrenCount;
        this.seatInfantsCount = seatInfantsCount;
        this.lapInfantsCount = lapInfantsCount;
    }

    /**
     * The travelers of a flight price alert.
     */
    public PtcParams(FlightsPriceAlertDetails details) {
        // The alert's getters are passed in the same order as the fields, adults first and lap
        // infants last.
        this(details.getAdultCount(), details.getStudentCount(), details.getSeniorCount(), details.getYouthCount(),
                details.getChildCount(), details.getSeatInfantCount(), details.getLapInfantCount());
    }

    /**
     * Reads in the order writeToParcel writes; reading a field out of turn would shift every later
     * count.
     */
    private PtcParams(Parcel in) {
        adultsCount = in.readInt();
        studentsCount = in.readInt();
        seniorsCount = in.readInt();
        youthsCount = in.readInt();
        childrenCount = in.readInt();
        seatInfantsCount = in.readInt();
        lapInfantsCount = in.readInt();
    }

    /**
     * Reverses writeToPersistableBundle with the same prefix.
     */
    public PtcParams(JobAttributes attributes, String prefix) {
        // Each key uses the same prefix suffix as writeToPersistableBundle, so the prefix passed
        // here must match the one used when writing.
        adultsCount = attributes.getInt(KEY_ADULTS + prefix);
        studentsCount = attributes.getInt(KEY_STUDENTS + prefix);
        seniorsCount = attributes.getInt(KEY_SENIORS + prefix);
        youthsCount = attributes.getInt(KEY_YOUTHS + prefix);
        childrenCount = attributes.getInt(KEY_CHILDREN + prefix);
        seatInfantsCount = attributes.getInt(KEY_SEAT_INFANTS + prefix);
        lapInfantsCount = attributes.getInt(KEY_LAP_INFANTS + prefix);
    }

    public static PtcParams singleAdult() {
        return withAdultsCount(1);
    }

    /**
     * Every other type is zero, and the count is not checked, so withAdultsCount(0) gives params
     * that isValid rejects because the total is 0.
     */
    public static PtcParams withAdultsCount(int adultsCount) {
        return new PtcParams(adultsCount, 0, 0, 0, 0, 0, 0);
    }

    public int getAdultsCount() {
        return adultsCount;
    }

    public int getStudentsCount() {
        return studentsCount;
    }

    public int getSeniorsCount() {
        return seniorsCount;
    }

    public int getYouthsCount() {
        return youthsCount;
    }

    public int getChildrenCount() {
        return childrenCount;
    }

    public int getSeatInfantsCount() {
        return seatInfantsCount;
    }

    public int getLapInfantsCount() {
        return lapInfantsCount;
    }

    /**
     * Seniors are left out here, unlike in getMajorsCount.
     */
    public int getAdultsPlusStudentsCount() {
        return adultsCount + studentsCount;
    }

    public int getMajorsCount() {
        return adultsCount + studentsCount + seniorsCount;
    }

    public int getMinorsCount() {
        return youthsCount + childrenCount + seatInfantsCount + lapInfantsCount;
    }

    /**
     * Sums all seven counts, adding majors and minors in separate steps as isValid does.
     */
    public int getTotal() {
        return getMajorsCount() + getMinorsCount();
    }

    /**
     * At least one and at most 16 travelers, at most 9 majors and 7 minors, no more lap infants
     * than majors, and no minors travelling alone.
     */
    public boolean isValid() {
        // Example: 2 adults and 3 lap infants give 2 majors, 3 minors and a total of 5, which is
        // within every limit, but 3 lap infants exceed 2 majors, so the result is false.
        int majors = getMajorsCount();
        int minors = getMinorsCount();
        int total = majors + minors;
        // The last clause rejects any party with minors but no majors, such as 1 youth alone.
        return total >= 1 && total <= MAX_TOTAL && majors <= MAX_MAJORS && minors <= MAX_MINORS
                && lapInfantsCount <= majors && !(majors == 0 && minors > 0);
    }

    /**
     * The counts as search URL path components, each non-zero one as "/" + count + type, e.g.
     * "/2adults/1lapinfants", in the form the flight deep link parser reads.
     */
    public String toUrlPathComponents() {
        StringBuilder sb = new StringBuilder();
        // The two arrays are parallel; index i pairs a count with its type word, so adding a type
        // means extending both in the same position.
        int[] counts = {adultsCount, studentsCount, seniorsCount, youthsCount, childrenCount, seatInfantsCount, lapInfantsCount};
        String[] types = {"adults", "students", "seniors", "youths", "children", "seatinfants", "lapinfants"};
        for (int i = 0; i < counts.length; i++) {
            // Zero and negative counts are skipped, so all-zero params give an empty string; 1
            // senior and 2 children give "/1seniors/2children".
            if (counts[i] > 0) {
                sb.append('/').append(counts[i]).append(types[i]);
            }
        }
        return sb.toString();
    }

    public void writeToPersistableBundle(JobAttributes attributes, String prefix) {
        // Writes the same seven keys the JobAttributes constructor reads.
        attributes.putInt(KEY_ADULTS + prefix, adultsCount);
        attributes.putInt(KEY_STUDENTS + prefix, studentsCount);
        attributes.putInt(KEY_SENIORS + prefix, seniorsCount);
        attributes.putInt(KEY_YOUTHS + prefix, youthsCount);
        attributes.putInt(KEY_CHILDREN + prefix, childrenCount);
        attributes.putInt(KEY_SEAT_INFANTS + prefix, seatInfantsCount);
        attributes.putInt(KEY_LAP_INFANTS + prefix, lapInfantsCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PtcParams that = (PtcParams) o;
        // Compares all seven counts, so two params with equal totals but a different mix of types
        // are not equal.
        return adultsCount == that.adultsCount && studentsCount == that.studentsCount
                && seniorsCount == that.seniorsCount && youthsCount == that.youthsCount
                && childrenCount == that.childrenCount && seatInfantsCount == that.seatInfantsCount
                && lapInfantsCount == that.lapInfantsCount;
    }

    @Override
    public int hashCode() {
        // Folds the seven counts with the multiplier 31 in field order; it uses the same fields as
        // equals, so equal params hash alike.
        int result = adultsCount;
        result = 31 * result + studentsCount;
        result = 31 * result + seniorsCount;
        result = 31 * result + youthsCount;
        result = 31 * result + childrenCount;
        result = 31 * result + seatInfantsCount;
        result = 31 * result + lapInfantsCount;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the Parcel constructor's read order exactly.
        dest.writeInt(adultsCount);
        dest.writeInt(studentsCount);
        dest.writeInt(seniorsCount);
        dest.writeInt(youthsCount);
        dest.writeInt(childrenCount);
        dest.writeInt(seatInfantsCount);
        dest.writeInt(lapInfantsCount);
    }

    public static final Creator<PtcParams> CREATOR = new Creator<PtcParams>() {
        @Override
        public PtcParams createFromParcel(Parcel in) {
            // Rebuilds through the private Parcel constructor, which reads the seven ints back in
            // the order they were written.
            return new PtcParams(in);
        }

        @Override
        public PtcParams[] newArray(int size) {
            return new PtcParams[size];
        }
    };
}
