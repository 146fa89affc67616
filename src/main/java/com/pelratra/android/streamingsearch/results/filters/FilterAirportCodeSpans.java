package com.pelratra.android.streamingsearch.results.filters;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.pelratra.android.swoodoo.R;

public final class FilterAirportCodeSpans {

    private FilterAirportCodeSpans() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * Expects two '¶' markers around the code; both are removed and the text between them is
     * styled. Example: "A ¶JFK¶ B" becomes "A JFK B" with the span over 2..5, covering "JFK".
     * Without the markers the indices are negative and setSpan throws.
     */
    public static SpannableStringBuilder applyFiltersAirportCodeSpan(Context context, String airports) {
        int startIndex = airports.indexOf('¶', 0);
        int endIndex = airports.indexOf('¶', startIndex + 1) - 1; // Account for the removed first marker character
        String simpleAirports = airports.replace("¶", "");

        final SpannableStringBuilder sb = new SpannableStringBuilder(simpleAirports);
        final TextAppearanceSpan airportCodeSpan1 = new TextAppearanceSpan(context, R.style.FilterAirportCodeText);
        sb.setSpan(airportCodeSpan1, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sb;
    }
}
