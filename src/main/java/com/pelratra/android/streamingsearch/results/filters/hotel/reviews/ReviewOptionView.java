/*
 * Shows one selectable review-score option in the exposed reviews row. updateUi copies the title
 * and the selected and enabled state from a ReviewOptionViewModel. It then sets LinearLayout
 * parameters so that options share the row width equally, with a start margin before every option
 * except the first. Selecting the view also bolds its title.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.reviews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.swoodoo.R;

public class ReviewOptionView extends FrameLayout {

    private final View parentLayout;
    private final TextView reviewScore;

    public ReviewOptionView(Context context) {
        super(context);
        inflate(getContext(), R.layout.streamingsearch_hotels_filters_review_layout, this);

        parentLayout = findViewById(R.id.parentLayout);
        reviewScore = (TextView) findViewById(R.id.reviewTitle);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Bolding in the override keeps the text weight in step with every setSelected call,
        // including the one made from updateUi.
        ViewUtils.makeSelectedTextViewBold(reviewScore, selected);
    }

    public void updateUi(final ReviewOptionViewModel viewModel) {
        reviewScore.setText(viewModel.getTitle());

        // An option without a click action gets no click listener.
        if (viewModel.getClickAction() != null) {
            setOnClickListener((v) -> viewModel.getClickAction().call());
        }

        setSelected(viewModel.isSelected());
        setEnabled(viewModel.isEnabled());

        // setEnabled on this frame does not reach its children, so the inner layout and the title
        // are updated explicitly.
        parentLayout.setEnabled(viewModel.isEnabled());
        reviewScore.setEnabled(viewModel.isEnabled());

        int height = getResources().getDimensionPixelSize(R.dimen.hotelExposedFilterButtonHeight);
        // These are LinearLayout parameters because the view is added to reviewsParent, a
        // LinearLayout. A WRAP_CONTENT width with weight 1 splits the leftover row width evenly,
        // and the height is a fixed dimension.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                height);
        layoutParams.weight = 1f;
        // The margin falls only between options, so the first option sits flush with the row
        // start.
        if (!viewModel.isFirstItem()) {
            layoutParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.hotelExposedFilterReviewScoreOptionMargin));
        }
        setLayoutParams(layoutParams);
    }
}
