/*
 * Renders the exposed reviews filter from a ReviewsFilterViewModel. Each updateUi call rebuilds
 * the row of ReviewOptionView children from the model's option list. It shows the reset control
 * only while the filter is active and routes reset clicks to the model's reset action. A null or
 * invisible model hides the whole layout with GONE.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.reviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelratra.android.swoodoo.R;

public class HotelReviewsExposedFilterLayout extends FrameLayout {

    private final View reset;
    private final LinearLayout reviewsParent;

    public HotelReviewsExposedFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.streamingsearch_hotels_filters_exposed_reviews_layout, this);

        reset = findViewById(R.id.reset);
        reviewsParent = (LinearLayout) findViewById(R.id.reviewsParent);
    }

    public void updateUi(ReviewsFilterViewModel viewModel) {
        // A null model becomes the default ReviewsFilterViewModel, which is not visible, so
        // passing null hides the layout.
        if (viewModel == null) {
            viewModel = new ReviewsFilterViewModel();
        }

        if (viewModel.isVisible()) {
            // Clearing first makes repeated updateUi calls replace the options instead of
            // appending to them.
            reviewsParent.removeAllViews();

            for (ReviewOptionViewModel optionViewModel : viewModel.getReviewOptionViewModels()) {
                ReviewOptionView optionView = new ReviewOptionView(getContext());
                optionView.updateUi(optionViewModel);

                reviewsParent.addView(optionView);
            }

            // INVISIBLE rather than GONE keeps the reset control's space in the layout while the
            // filter is inactive.
            reset.setVisibility(viewModel.isActive() ? View.VISIBLE : View.INVISIBLE);
            // The lambda needs an effectively final variable, and viewModel is reassigned above
            // when it is null.
            final ReviewsFilterViewModel filterViewModel = viewModel;
            reset.setOnClickListener((v) -> filterViewModel.getResetAction().call());

            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
