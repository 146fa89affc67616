/*
 * Turns an integer review score in tenths into one decimal using the default locale, so 87 becomes
 * "8.7", or "8,7" where the comma is the decimal separator.
 */
package com.pelratra.android.streamingsearch.results.list.hotel;

import java.util.Locale;

public class ReviewScoreFormatter {

    private ReviewScoreFormatter() {
        // empty
    }

    public static String getFormattedReviewScore(int score) {
        return String.format(Locale.getDefault(), "%.1f", score / 10f);
    }
}
