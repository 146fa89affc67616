/*
 * Item delegate that inflates a fixed footer layout for the data-less FooterState marker, which
 * the adapter always places as the last row.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews;

import com.pelratra.android.adapter.BaseItemDelegate;
import com.pelratra.android.swoodoo.R;

class FooterDelegate extends BaseItemDelegate<FooterDelegate.FooterState> {

    static final class FooterState {}

    FooterDelegate() {
        super(R.layout.hotel_details_reviews_phoenix_footer, FooterDelegate.FooterState.class);
    }
}
