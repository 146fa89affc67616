/*
 * Item delegate that inflates the review list container for HotelReviewList rows and binds each
 * one through a new ReviewListViewHolder.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.swoodoo.R;

public class ReviewListDelegate extends AbstractViewHolderDelegate<HotelReviewList, ReviewListViewHolder> {
    protected ReviewListDelegate() {
        super(R.layout.hotel_details_reviews_review_list, HotelReviewList.class,
            ReviewListViewHolder::new);
    }
}
