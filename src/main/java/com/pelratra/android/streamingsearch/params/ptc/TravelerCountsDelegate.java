/*
 * Keeps seven mutable passenger-type counts for a flight search, seeds them from a PtcParams and
 * turns them back into one through buildPtcParams. Each increment or decrement first changes a
 * count, then runs validateCounts over all seven, and undoes the change if a message comes back,
 * so a rejected change leaves the counts as they were. The counts live in TravelerCount holders
 * that the getters hand out directly, so a caller reading value sees later changes.
 * saveInstanceState and restoreInstanceState carry the seven values through an Android Bundle
 * under fixed keys.
 */
package com.pelratra.android.streamingsearch.params.ptc;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.swoodoo.R;

public class TravelerCountsDelegate {

    /**
     * Bundle keys shared by saveInstanceState and restoreInstanceState; a count comes back only if
     * both use the same key for it.
     */
    private static final String KEY_ADULTS_COUNT = "TravelerCountsDelegate.KEY_ADULTS_COUNT";
    private static final String KEY_STUDENTS_COUNT = "TravelerCountsDelegate.KEY_STUDENTS_COUNT";
    private static final String KEY_SENIORS_COUNT = "TravelerCountsDelegate.KEY_SENIORS_COUNT";
    private static final String KEY_YOUTHS_COUNT = "TravelerCountsDelegate.KEY_YOUTHS_COUNT";
    private static final String KEY_CHILDREN_COUNT = "TravelerCountsDelegate.KEY_CHILDREN_COUNT";
    private static final String KEY_SEAT_INFANTS_COUNT = "TravelerCountsDelegate.KEY_SEAT_INFANTS_COUNT";
    private static final String KEY_LAP_INFANTS_COUNT = "TravelerCountsDelegate.KEY_LAP_INFANTS_COUNT";

    /**
     * Mutable box around one count; value is public, so any holder of the box can change it
     * without validation, and the private constructor means only this delegate creates boxes.
     */
    public static class TravelerCount {
        public int value;

        private TravelerCount(int value) {
            this.value = value;
        }
    }

    @NonNull
    private final Context context;

    @NonNull
    private TravelerCount adultsCount;

    @NonNull
    private TravelerCount studentsCount;

    @NonNull
    private TravelerCount seniorsCount;

    @NonNull
    private TravelerCount youthsCount;

    @NonNull
    private TravelerCount childrenCount;

    @NonNull
    private TravelerCount seatInfantsCount;

    @NonNull
    private TravelerCount lapInfantsCount;

    /**
     * The starting counts are copied as given, without running validateCounts.
     */
    public TravelerCountsDelegate(@NonNull Context context, @NonNull PtcParams ptcParams) {
        this.context = context;
        adultsCount = new TravelerCount(ptcParams.getAdultsCount());
        studentsCount = new TravelerCount(ptcParams.getStudentsCount());
        seniorsCount = new TravelerCount(ptcParams.getSeniorsCount());
        youthsCount = new TravelerCount(ptcParams.getYouthsCount());
        childrenCount = new TravelerCount(ptcParams.getChildrenCount());
        seatInfantsCount = new TravelerCount(ptcParams.getSeatInfantsCount());
        lapInfantsCount = new TravelerCount(ptcParams.getLapInfantsCount());
    }

    @NonNull
    public PtcParams buildPtcParams() {
        // Reads the seven values at call time, so the result reflects every accepted change,
        // transfer or restore made before it.
        return new PtcParams.Builder()
                .setAdultsCount(adultsCount.value)
                .setStudentsCount(studentsCount.value)
                .setSeniorsCount(seniorsCount.value)
                .setYouthsCount(youthsCount.value)
                .setChildrenCount(childrenCount.value)
                .setSeatInfantsCount(seatInfantsCount.value)
                .setLapInfantsCount(lapInfantsCount.value)
                .buildUnsafe();
    }

    @NonNull
    public TravelerCount getAdultsCount() {
        // Returns the live holder, not a copy, so its value follows later changes until
        // restoreInstanceState swaps in new holders.
        return adultsCount;
    }

    @NonNull
    public TravelerCount getChildrenCount() {
        return childrenCount;
    }

    @NonNull
    public TravelerCount getLapInfantsCount() {
        return lapInfantsCount;
    }

    @NonNull
    public TravelerCount getSeatInfantsCount() {
        return seatInfantsCount;
    }

    @NonNull
    public TravelerCount getSeniorsCount() {
        return seniorsCount;
    }

    @NonNull
    public TravelerCount getStudentsCount() {
        return studentsCount;
    }

    @NonNull
    public TravelerCount getYouthsCount() {
        return youthsCount;
    }

    // the methods below return null if ok, or the error message text otherwise

    @Nullable
    public String decrementAdults() {
        return checkAndDecrement(adultsCount);
    }

    @Nullable
    public String decrementChildren() {
        return checkAndDecrement(childrenCount);
    }

    @Nullable
    public String decrementLapInfants() {
        return checkAndDecrement(lapInfantsCount);
    }

    @Nullable
    public String decrementSeatInfants() {
        return checkAndDecrement(seatInfantsCount);
    }

    @Nullable
    public String decrementSeniors() {
        return checkAndDecrement(seniorsCount);
    }

    @Nullable
    public String decrementStudents() {
        return checkAndDecrement(studentsCount);
    }

    @Nullable
    public String decrementYouths() {
        return checkAndDecrement(youthsCount);
    }

    @Nullable
    public String incrementAdults() {
        // With 9 adults and no one else, this makes majors 10; validateCounts rejects it and the
        // count drops back to 9.
        return checkAndIncrement(adultsCount);
    }

    @Nullable
    public String incrementChildren() {
        return checkAndIncrement(childrenCount);
    }

    @Nullable
    public String incrementLapInfants() {
        // With 2 adults and 2 lap infants, a third lap infant makes laps 3 exceed majors 2, so the
        // count returns to 2 and the lap-infant message is returned.
        return checkAndIncrement(lapInfantsCount);
    }

    @Nullable
    public String incrementSeatInfants() {
        return checkAndIncrement(seatInfantsCount);
    }

    @Nullable
    public String incrementSeniors() {
        return checkAndIncrement(seniorsCount);
    }

    @Nullable
    public String incrementStudents() {
        return checkAndIncrement(studentsCount);
    }

    @Nullable
    public String incrementYouths() {
        return checkAndIncrement(youthsCount);
    }

    /**
     * A null bundle keeps the current counts; otherwise all seven holders are replaced,
     * Bundle.getInt gives 0 for a key that was never saved, and no validation runs.
     */
    public void restoreInstanceState(@Nullable Bundle bundle) {
        if (bundle != null) {
            adultsCount = new TravelerCount(bundle.getInt(KEY_ADULTS_COUNT));
            studentsCount = new TravelerCount(bundle.getInt(KEY_STUDENTS_COUNT));
            seniorsCount = new TravelerCount(bundle.getInt(KEY_SENIORS_COUNT));
            youthsCount = new TravelerCount(bundle.getInt(KEY_YOUTHS_COUNT));
            childrenCount = new TravelerCount(bundle.getInt(KEY_CHILDREN_COUNT));
            seatInfantsCount = new TravelerCount(bundle.getInt(KEY_SEAT_INFANTS_COUNT));
            lapInfantsCount = new TravelerCount(bundle.getInt(KEY_LAP_INFANTS_COUNT));
        }
    }

    public void saveInstanceState(@NonNull Bundle outState) {
        outState.putInt(KEY_ADULTS_COUNT, adultsCount.value);
        outState.putInt(KEY_STUDENTS_COUNT, studentsCount.value);
        outState.putInt(KEY_SENIORS_COUNT, seniorsCount.value);
        outState.putInt(KEY_YOUTHS_COUNT, youthsCount.value);
        outState.putInt(KEY_CHILDREN_COUNT, childrenCount.value);
        outState.putInt(KEY_SEAT_INFANTS_COUNT, seatInfantsCount.value);
        outState.putInt(KEY_LAP_INFANTS_COUNT, lapInfantsCount.value);
    }

    /**
     * Runs without validation; majors, the sum validateCounts checks, stays the same, so the move
     * cannot change its verdict.
     */
    public void transferSeniorsToAdults() {
        adultsCount.value += seniorsCount.value;
        seniorsCount.value = 0;
    }

    /**
     * Same as the senior transfer: majors is unchanged, so validity is unchanged.
     */
    public void transferStudentsToAdults() {
        adultsCount.value += studentsCount.value;
        studentsCount.value = 0;
    }

    @Nullable
    private String checkAndDecrement(@NonNull TravelerCount travelerCount) {
        // At 0 the count is left alone and null is returned, so decrementing past zero reads as
        // success.
        if (travelerCount.value > 0) {
            travelerCount.value--;
            // The change is applied before validating because validateCounts reads the holders;
            // the undo below keeps a rejected value from staying.
            String error = validateCounts();
            if (error != null) {
                travelerCount.value++;
            }
            return error;
        }
        return null;
    }

    @Nullable
    private String checkAndIncrement(@NonNull TravelerCount travelerCount) {
        // Same apply-then-validate order as checkAndDecrement, with the step undone on any error.
        travelerCount.value++;
        String error = validateCounts();
        if (error != null) {
            travelerCount.value--;
        }
        return error;
    }

    /**
     * Checks the current traveler counts and returns an error message if they are invalid, or null otherwise.
     */
    private String validateCounts() {
        // majors sums adults, students and seniors; minors sums youths, children and both infant
        // kinds, with lap infants also kept as laps for the per-major check.
        int majors = adultsCount.value + studentsCount.value + seniorsCount.value;

        int minors = youthsCount.value + childrenCount.value + seatInfantsCount.value;
        int laps = lapInfantsCount.value;
        minors += laps;

        int total = majors + minors;
        // The checks run in this order and the first failing one supplies the message; since 9
        // majors plus 7 minors is 16, any total over 16 also breaks a later limit, but the total
        // message is the one shown.
        if (total < 1) {
            return context.getString(R.string.FLIGHT_TRAVELERS_ERROR_ONE_TRAVELER_REQUIRED);
        }
        else if (total > 16) {
            return context.getString(R.string.TRAVELERS_ERROR_TOO_MANY_TRAVELERS, 16);
        }
        else if (majors > 9) {
            return context.getString(R.string.FLIGHT_TRAVELERS_ERROR_TOO_MANY_MAJORS);
        }
        else if (minors > 7) {
            return context.getString(R.string.FLIGHT_TRAVELERS_ERROR_TOO_MANY_MINORS);
        }
        else if (laps > majors) {
            return context.getString(R.string.FLIGHT_TRAVELERS_ERROR_TOO_MANY_LAP_INFANTS);
        }
        else if (majors == 0 && minors > 0) {
            String brandName = context.getString(R.string.BRAND_NAME);
            return context.getString(R.string.FLIGHT_TRAVELERS_ERROR_UNACCOMPANIED_MINORS, brandName);
        }
        return null;
    }
}
