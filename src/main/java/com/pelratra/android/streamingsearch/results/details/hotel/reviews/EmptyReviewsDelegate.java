/*
 * Item delegate for the no-reviews placeholder; the EmptyState marker carries no data, and the
 * AppConfig flag, read once at construction, picks which of two placeholder layouts is inflated.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews;

import com.pelratra.android.adapter.BaseItemDelegate;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;

class EmptyReviewsDelegate extends BaseItemDelegate<EmptyReviewsDelegate.EmptyState> {

    static final class EmptyState {}

    EmptyReviewsDelegate() {
        super(KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming() ? R.layout.property_details_reviews_empty : R.layout.hotel_details_reviews_empty, EmptyState.class);
    }
}
