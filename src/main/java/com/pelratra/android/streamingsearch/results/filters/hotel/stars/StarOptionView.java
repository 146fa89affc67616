/*
 * Shows one star or category option: an icon, a title, a frame background and a minimum height.
 * The nested enum pairs each visual state with a star drawable and a circle drawable. updateUi
 * picks one set by the model's stars flag and passes all four to DrawableUtils as a state list, so
 * the icon follows the view's selected and enabled state. setEnabled pushes enabled state down to
 * the icon and the title, and setSelected bolds the title.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.stars;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.util.DrawableUtils;
import com.pelratra.android.swoodoo.R;

public class StarOptionView extends FrameLayout {

    /**
     * Each state holds two drawables, a star and a circle. getResource chooses between them with
     * the stars flag; for example, DISABLED.getResource(false) gives the disabled circle.
     */
    private enum StarIconState {
        SELECTED(R.drawable.ic_star_selected, R.drawable.ic_stars_prohibited_circle_outline_selected),
        DISABLED(R.drawable.ic_star_disabled, R.drawable.ic_stars_prohibited_circle_disabled),
        NORMAL(R.drawable.ic_star_outline, R.drawable.ic_stars_prohibited_circle_outline),
        DISABLED_SELECTED(R.drawable.ic_star_filled_disabled, R.drawable.ic_stars_prohibited_circle_filled_disabled);

        private final int starResource;
        private final int circleResource;

        StarIconState(int starResource, int circleResource) {
            this.starResource = starResource;
            this.circleResource = circleResource;
        }

        public int getResource(boolean stars) {
            return stars ? starResource : circleResource;
        }
    }

    private final ImageView starIcon;
    private final TextView title;

    public StarOptionView(Context context) {
        super(context);
        inflate(getContext(), R.layout.streamingsearch_hotels_filters_star_layout, this);

        starIcon = (ImageView) findViewById(R.id.icon);
        title = (TextView) findViewById(R.id.title);
        setBackground(ContextCompat.getDrawable(context, R.drawable.hotel_filter_stars_background));
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.hotelExposedFilterButtonHeight));
    }

    /**
     * Passes the four drawables in the order selected, normal, disabled, disabled-selected.
     */
    private void setImageVectorState(boolean stars) {
        DrawableUtils.setImageVectorStateListDrawable(getContext(), starIcon, StarIconState.SELECTED.getResource(stars),
                StarIconState.NORMAL.getResource(stars), StarIconState.DISABLED.getResource(stars),
                StarIconState.DISABLED_SELECTED.getResource(stars));
    }

    /**
     * Children do not inherit enabled state from this frame, so the icon and the title are set
     * directly for their drawables and text to reflect it.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        starIcon.setEnabled(enabled);
        title.setEnabled(enabled);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Bolding here keeps the title weight matched to every selection change.
        ViewUtils.makeSelectedTextViewBold(title, selected);
    }

    public void updateUi(final StarOptionViewModel viewModel) {
        title.setText(viewModel.getTitle());
        // The icon set is installed before selected and enabled are applied below.
        setImageVectorState(viewModel.isStars());

        // An option without a click action gets no click listener.
        if (viewModel.getClickAction() != null) {
            setOnClickListener((v) -> viewModel.getClickAction().call());
        }

        setSelected(viewModel.isSelected());
        setEnabled(viewModel.isEnabled());

        // This is a default fixed width. HotelStarsExposedFilterLayout overwrites these parameters
        // right after calling updateUi, using a width that fits the row.
        int width = getResources().getDimensionPixelSize(R.dimen.hotelExposedFilterStarWidth);
        ViewGroup.LayoutParams layoutParams = new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

}
