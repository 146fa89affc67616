/*
 * Shows carry-on and checked bag allowances, each as a count, a tinted icon and an optional plural
 * label, and hides a group whose count is unknown. setBags passes each group to its own private
 * method. Each method sets visibility, text, colors and drawables on six child views that are
 * looked up once after inflation. setIconColor later repaints both icons and count texts in one
 * color and leaves the labels alone. Every color goes through createColorStateList, which builds a
 * ColorStateList from the brand text color and the given color resource.
 */
package com.pelratra.android.streamingsearch.results.list.flight;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.pelratra.android.core.util.DrawableUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.swoodoo.R;

public class FlightBagsIncludedView extends LinearLayout {

    /**
     * Looked up once in the constructor, so the inflated layout must contain a view with each of
     * these ids.
     */
    private final TextView carryOnBagsCount;
    private final ImageView carryOnBagIcon;
    private final TextView checkedBagsCount;
    private final ImageView checkedBagIcon;
    private final TextView carryOnBagsLabel;
    private final TextView checkedBagsLabel;

    public FlightBagsIncludedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // inflate attaches the layout as children of this LinearLayout, which is why the
        // findViewById calls below find them.
        inflate(getContext(), R.layout.flight_search_bags_included_view, this);

        carryOnBagsCount = (TextView) findViewById(R.id.carryOnBagsCount);
        carryOnBagIcon = (ImageView) findViewById(R.id.carryOnBagIcon);
        checkedBagsCount = (TextView) findViewById(R.id.checkedBagsCount);
        checkedBagIcon = (ImageView) findViewById(R.id.checkedBagIcon);
        carryOnBagsLabel = (TextView) findViewById(R.id.carryOnBagsLabel);
        checkedBagsLabel = (TextView) findViewById(R.id.checkedBagsLabel);
    }

    private void showCarryOnBagsCount(final boolean showLabels, final boolean carryOnProhibited, final Integer carryOnCount) {
        // The group is shown when carry-on is prohibited or the count is known, meaning non-null
        // and not -1. Prohibited wins, so prohibited with a null count is still shown; a count of
        // -1 without prohibition hides all three views.
        if (carryOnProhibited || (carryOnCount != null && carryOnCount != -1)) {
            final String carryOnCountDisplay;
            if (carryOnProhibited) {
                // With labels, the count text is blank and the label below gives the not-allowed
                // text. Without labels, the multiplication-sign string takes the count's place.
                carryOnCountDisplay = showLabels ? "" : getContext().getString(R.string.unicode_multiplication_sign);
            } else {
                carryOnCountDisplay = StringUtils.formatIntForDisplay(carryOnCount);
            }

            carryOnBagsCount.setVisibility(VISIBLE);
            carryOnBagIcon.setVisibility(VISIBLE);
            carryOnBagsCount.setText(carryOnCountDisplay);
            // Prohibited gives bagsProhibited, a count of 0 gives bagsIncludedInactive and any
            // other count gives bagsIncludedActive; for example, a count of 2 is active. The count
            // is only unboxed when not prohibited, and the guard above has already made it
            // non-null in that case.
            final int color = (carryOnProhibited ? R.color.bagsProhibited : carryOnCount == 0 ? R.color.bagsIncludedInactive : R.color.bagsIncludedActive);
            carryOnBagsCount.setTextColor(createColorStateList(color));

            // The not-allowed icon is used only when prohibited and labels are shown; without
            // labels the normal icon sits next to the multiplication sign.
            int icon = (carryOnProhibited && showLabels) ? R.drawable.ic_bag_carryon_na : R.drawable.ic_bag_carryon;
            final Drawable carryOnIcon = DrawableUtils.getTintedDrawable(getContext(), icon, color);
            carryOnBagIcon.setImageDrawable(carryOnIcon);

            // Background tints are applied only if the count view has a background in the inflated
            // layout; otherwise the tint calls are skipped.
            if (carryOnBagsCount.getBackground() != null) {
                carryOnBagIcon.setBackgroundTintList(createColorStateList(color));
                carryOnBagsCount.setBackgroundTintList(createColorStateList(color));
            }

            if (showLabels) {
                carryOnBagsLabel.setVisibility(VISIBLE);
                // A prohibited label uses the inactive color rather than the prohibited color used
                // for the count and icon.
                carryOnBagsLabel.setTextColor(createColorStateList(carryOnProhibited ? R.color.bagsIncludedInactive : color));
                if (carryOnProhibited) {
                    carryOnBagsLabel.setText(R.string.FLIGHT_SEARCH_DETAILS_CARRY_ON_BAGS_NOT_ALLOWED);
                } else {
                    // The count selects the plural form of the label, so 1 and 3 can read
                    // differently.
                    final String carryOnDisplay = getContext().getResources().getQuantityString(R.plurals.FLIGHT_SEARCH_DETAILS_NUMBER_OF_CARRY_ON_BAGS, carryOnCount);
                    carryOnBagsLabel.setText(carryOnDisplay);
                }
            } else {
                carryOnBagsLabel.setVisibility(GONE);
            }
        } else {
            carryOnBagsCount.setVisibility(GONE);
            carryOnBagIcon.setVisibility(GONE);
            carryOnBagsLabel.setVisibility(GONE);
        }
    }

    /**
     * Same rules as the carry-on group, but without a prohibited case: null or -1 hides the count,
     * icon and label together.
     */
    private void showCheckedBagsCount(final boolean showLabels, final Integer checkedCount) {
        if (checkedCount != null && checkedCount != -1) {
            final String checkedCountDisplay = StringUtils.formatIntForDisplay(checkedCount);
            checkedBagsCount.setVisibility(VISIBLE);
            checkedBagIcon.setVisibility(VISIBLE);
            checkedBagsCount.setText(checkedCountDisplay);
            // A count of 0 is shown inactive, and any other known count, for example 1, is shown
            // active.
            final int color = (checkedCount == 0 ? R.color.bagsIncludedInactive : R.color.bagsIncludedActive);
            checkedBagsCount.setTextColor(createColorStateList(color));

            final Drawable checkedIcon = DrawableUtils.getTintedDrawable(getContext(), R.drawable.ic_bag_checked, color);
            checkedBagIcon.setImageDrawable(checkedIcon);

            if (showLabels) {
                checkedBagsLabel.setVisibility(VISIBLE);
                final String checkedLabelDisplay = getContext().getResources().getQuantityString(R.plurals.FLIGHT_SEARCH_DETAILS_NUMBER_OF_CHECKED_BAGS, checkedCount);
                checkedBagsLabel.setText(checkedLabelDisplay);
                checkedBagsLabel.setTextColor(createColorStateList(color));
            } else {
                checkedBagsLabel.setVisibility(GONE);
            }
        } else {
            checkedBagsCount.setVisibility(GONE);
            checkedBagIcon.setVisibility(GONE);
            checkedBagsLabel.setVisibility(GONE);
        }
    }

    /**
     * Shared by both private show methods and by setIconColor; the argument must be a color
     * resource id.
     */
    public ColorStateList createColorStateList(@ColorRes final int inactiveColor) {
        return DrawableUtils.createColorStateList(getContext(), R.color.text_brand, inactiveColor);
    }

    /**
     * Same as the four-argument setBags with labels hidden.
     */
    public void setBags(final boolean carryOnProhibited, final Integer carryOnCount, final Integer checkedCount) {
        setBags(false, carryOnProhibited, carryOnCount, checkedCount);
    }

    /**
     * Sets the icon color while maintaining label color.
     */
    public void setIconColor(final boolean showLabels, final boolean carryOnProhibited, final int color) {
        // Picks the carry-on icon with the same rule as showCarryOnBagsCount, so the icon already
        // shown is the one repainted. The color is used both as a tint and as a color resource,
        // and visibility is not changed.
        int carryOnIconId = (carryOnProhibited && showLabels) ? R.drawable.ic_bag_carryon_na : R.drawable.ic_bag_carryon;
        final Drawable carryOnIcon = DrawableUtils.getTintedDrawable(getContext(), carryOnIconId, color);
        carryOnBagIcon.setImageDrawable(carryOnIcon);
        carryOnBagsCount.setTextColor(createColorStateList(color));

        final Drawable checkedIcon = DrawableUtils.getTintedDrawable(getContext(), R.drawable.ic_bag_checked, color);
        checkedBagIcon.setImageDrawable(checkedIcon);
        checkedBagsCount.setTextColor(createColorStateList(color));
    }

    /**
     * @param showLabels         if we should show the carry on count label and checked baggage count label
     * @param carryOnProhibited  if carry on luggage is prohibited
     * @param carryOnCount       number of carryon items
     *                           0: there is no carryon item
     *                           -1: model doesn't know
     *                           other: there is carryOnItemCount amount of carryon items
     * @param checkedBagRequired number of required checked items
     *                           0: there is no required checked item
     *                           -1: model doesn't know
     *                           other: there is required checked items
     */
    public void setBags(final boolean showLabels, final boolean carryOnProhibited, final Integer carryOnCount, final Integer checkedBagRequired) {
        // The two groups are updated independently, so one can be hidden while the other is shown.
        showCarryOnBagsCount(showLabels, carryOnProhibited, carryOnCount);
        showCheckedBagsCount(showLabels, checkedBagRequired);
    }
}
