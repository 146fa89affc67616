/*
 * Holds one set of hotel reviews together with their footer info. The given reviews are copied
 * into a list owned by this object, and a null list gives an empty one.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews;

import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularReview;

import java.util.ArrayList;
import java.util.List;

public class HotelReviewList {

    private final List<HotelModularReview> reviews = new ArrayList<>();

    private final ReviewsFooterInfo footerInfo;

    HotelReviewList(List<? extends HotelModularReview> newReviews, ReviewsFooterInfo footerInfo) {
        if (newReviews != null) {
            this.reviews.addAll(newReviews);
        }
        this.footerInfo = footerInfo;
    }

    ReviewsFooterInfo getFooterInfo() {
        return footerInfo;
    }

    /**
     * Returns the internal list itself, so changes made by callers show up in isEmpty and size.
     */
    public List<HotelModularReview> getReviews() {
        return reviews;
    }

    public boolean isEmpty() {
        return reviews.isEmpty();
    }

    public int size() {
        return reviews.size();
    }
}
