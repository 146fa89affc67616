/*
 * Renders the exposed star or category filter. updateUi rebuilds starsParent from a
 * StarsFilterViewModel, alternating StarOptionView children with weighted Space spacers. It sets
 * the title and an accessibility description from the first selected option, and wires the reset
 * control. Star widths depend on this layout's current width, which can be zero before layout. For
 * that reason updateUi also posts adjustStarSizesIfNeeded to resize the stars once the queued task
 * runs. A null or invisible model hides the layout with GONE.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.stars;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.pelratra.android.swoodoo.R;

public class HotelStarsExposedFilterLayout extends FrameLayout {

    private final TextView title;
    private final View reset;
    private final LinearLayout starsParent;

    public HotelStarsExposedFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.streamingsearch_hotels_filters_exposed_stars_layout, this);

        title = (TextView) findViewById(R.id.title);
        reset = findViewById(R.id.reset);
        starsParent = (LinearLayout) findViewById(R.id.starsParent);
    }

    /**
     * This runs from the posted task, when getWidth may reflect a measured size, and applies one
     * shared LayoutParams to every star child.
     */
    private void adjustStarSizesIfNeeded() {
        // An empty parent is skipped. With 5 stars and 4 spacers there are 9 children, and (9 + 1)
        // / 2 gives the 5 stars.
        if (starsParent.getChildCount() > 0) {
            // children alternate between star views and spacers
            int starWidth = getFitIfNeededStarWidth((starsParent.getChildCount() + 1) / 2);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(starWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

            for (int i = 0; i < starsParent.getChildCount(); i++) {
                View childAt = starsParent.getChildAt(i);
                // Spacers are skipped so they keep zero width and weight 1.
                if (childAt instanceof StarOptionView) {
                    childAt.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Shrinks stars to fit the available width, but never widens them beyond the normal width.
     */
    private int getFitIfNeededStarWidth(int starCount) {
        int normalStarWidth = getResources().getDimensionPixelSize(R.dimen.hotelExposedFilterStarWidth);
        int separation = getResources().getDimensionPixelSize(R.dimen.hotelExposedFilterSeparation);
        // Example: width 400, padding 16 on each side, separation 8 and 5 stars gives (400 - 32 -
        // 32) / 5 = 67 by integer division.
        int fitStarWidth = (getWidth() - ((starCount - 1) * separation) - getPaddingLeft() - getPaddingRight()) / starCount;
        // A width of 0 before layout makes the result non-positive, so the normal width is used. A
        // fit wider than normal also falls back to normal: 67 is used if normal is 72, but 60 is
        // kept if normal is 60.
        return (fitStarWidth > 0 && fitStarWidth <= normalStarWidth) ? fitStarWidth : normalStarWidth;
    }

    public void updateUi(StarsFilterViewModel viewModel) {
        if (viewModel == null) {
            viewModel = new StarsFilterViewModel();
        }

        if (viewModel.isVisible()) {
            starsParent.removeAllViews();

            // The stars flag chooses between the star title and the category title.
            title.setText(viewModel.isStars() ? R.string.FILTERS_STARS_TITLE : R.string.FILTERS_CATEGORY_TITLE);

            String contentDescriptionValue = null;
            for (int i = 0; i < viewModel.getStarOptionViewModels().size(); i++) {
                ViewGroup.LayoutParams layoutParams;
                StarOptionViewModel starViewModel = viewModel.getStarOptionViewModels().get(i);

                StarOptionView starOptionView = new StarOptionView(getContext());
                starOptionView.updateUi(starViewModel);

                // The width is recomputed for each option with the same count. Before the first
                // layout this is the normal width, which the posted resize corrects later.
                int starWidth = getFitIfNeededStarWidth(viewModel.getStarOptionViewModels().size());
                // The unqualified LayoutParams is FrameLayout's nested type. This replaces the
                // fixed-width parameters that StarOptionView.updateUi set just before.
                layoutParams = new LayoutParams(starWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                starOptionView.setLayoutParams(layoutParams);

                starsParent.addView(starOptionView);
                // A spacer goes between stars only. Its zero width and weight 1 spread the
                // remaining row width evenly.
                if (i < viewModel.getStarOptionViewModels().size() - 1) {
                    Space space = new Space(getContext());
                    LinearLayout.LayoutParams spaceLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    spaceLayoutParams.weight = 1;
                    space.setLayoutParams(spaceLayoutParams);

                    starsParent.addView(space);
                }

                // Only the first selected option names the description; later selected options are
                // ignored.
                if (starViewModel.isSelected() && contentDescriptionValue == null) {
                    contentDescriptionValue = starViewModel.getTitle();
                }
            }
            int contentDescription = viewModel.isStars() ? R.string.HOTELS_STAR_FILTER_DESCRIPTION : R.string
                    .HOTELS_RATING_FILTER_DESCRIPTION;
            // With no selection the description is cleared to null; otherwise the selected title
            // is formatted into the star or rating string.
            starsParent.setContentDescription(contentDescriptionValue == null ? null
                    : getContext().getString(contentDescription, contentDescriptionValue));

            reset.setVisibility(viewModel.isActive() ? View.VISIBLE : View.INVISIBLE);
            final StarsFilterViewModel filterViewModel = viewModel;
            reset.setOnClickListener((v) -> filterViewModel.getResetAction().call());
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

        // The resize is posted on both branches, so it runs after the layout pass that this update
        // queues.
        starsParent.post(this::adjustStarSizesIfNeeded);
    }
}
