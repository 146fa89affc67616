package com.pelratra.android.streamingsearch.model.packages.calendar;

import androidx.annotation.NonNull;

import com.pelratra.android.search.packages.model.DateRange;
import com.pelratra.android.search.packages.model.ExactDatesStrategy;
import com.pelratra.android.search.packages.model.FlexUnit;
import com.pelratra.android.search.packages.model.GermanFlexDaysStrategy;
import com.pelratra.android.search.packages.model.PackageFlexDateStrategy;

/**
 * Builds a package date strategy from a duration in the API's form ("nights,nights", or "-1,-1"
 * for exact dates, as the strategies' getApiDuration() write it).
 */
public final class FlexDateStrategyFactory {

    private FlexDateStrategyFactory() {
    }

    /**
     * Exact dates when the first duration value is not positive, otherwise a stay of that many
     * nights within the displayed range. A value that is no number throws NumberFormatException.
     */
    @NonNull
    public static PackageFlexDateStrategy getExactOrGermanFlexDateStrategy(@NonNull DateRange displayedRange, @NonNull String durationText) {
        int nights = Integer.parseInt(durationText.split(",")[0].trim());
        if (nights <= 0) {
            return new ExactDatesStrategy(displayedRange);
        }
        return new GermanFlexDaysStrategy(nights, FlexUnit.NIGHTS, displayedRange);
    }
}
