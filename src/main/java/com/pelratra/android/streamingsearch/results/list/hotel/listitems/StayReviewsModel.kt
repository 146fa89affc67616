/*
 * Holds the texts and background drawable for a stay's review score. Its empty and neutral
 * defaults let a model built without arguments still be bound.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import com.pelratra.android.swoodoo.R

data class StayReviewsModel(
    val text: CharSequence? = "",
    val score: CharSequence? = "",
    val sentiment: CharSequence? = "",
    val scoreBackground: Int = R.drawable.stays_reviews_score_background_neutral
) {
    /**
     * Replaces the data-class toString and prints the four fields under the label
     * StaysStayReviewsViewModel.
     */
    override fun toString(): String {
        return "StaysStayReviewsViewModel(text=$text, score=$score, sentiment=$sentiment, scoreBackground=$scoreBackground)"
    }
}
