/*
 * Item delegate that inflates the reviews header layout for ReviewsHeaderInfo rows and binds each
 * one through a new HeaderViewHolder.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.swoodoo.R;

class HeaderDelegate extends AbstractViewHolderDelegate<ReviewsHeaderInfo, HeaderViewHolder> {
    HeaderDelegate() {
        super(R.layout.hotel_details_reviews_header, ReviewsHeaderInfo.class,
            HeaderViewHolder::new);
    }
}
