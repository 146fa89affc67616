/*
 * Holds which label the review-list button shows: the more-reviews text when moreReviews is true,
 * and the fewer-reviews text otherwise.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews;

import androidx.annotation.StringRes;

import com.pelratra.android.swoodoo.R;

public final class ReviewsFooterInfo {
    private final boolean moreReviews;

    public ReviewsFooterInfo(boolean moreReviews) {
        this.moreReviews = moreReviews;
    }

    @StringRes
    int getButtonTextResId() {
        return moreReviews ? R.string.HOTEL_REVIEWS_MORE_BUTTON_TEXT : R.string.HOTEL_REVIEWS_FEWER_BUTTON_TEXT;
    }
}
