/*
 * Static helpers that show a rating in a LinearLayout row of ready-made child views. Each helper
 * shows the first rating children and sets the rest to GONE. The variants differ only in the image
 * they use: Picasso-loaded stars or circles with set margins, dark or light details-page icons,
 * colored or white review vectors, or a visibility-only pass over a row that already holds its
 * images. A rating above the child count shows every child, and a rating of zero or below hides
 * them all. getStarsString gives the same rating as text.
 */
package com.pelratra.android.v1.pricetype;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.swoodoo.R;
import com.squareup.picasso.Picasso;

public class StarRatingViews {

    private static final int CIRCLES_MARGIN_DP = 2;

    private StarRatingViews() {
    }

    /**
     * Hides every child. The cast requires each child to be an ImageView.
     */
    public static void clearAll(LinearLayout starsRow) {
        for (int i = 0; i < starsRow.getChildCount(); i++) {
            ImageView v = (ImageView) starsRow.getChildAt(i);
            v.setVisibility(View.GONE);
        }
    }

    public static String getStarsString(int rating, boolean asCircles) {
        // Out-of-range ratings, including 0, give an empty string and are not clamped. A rating of
        // 3 gives "★★★".
        if (rating < 1 || rating > 5) {
            return "";
        }
        return StringUtils.repeat(asCircles ? "●" : "★", rating);
    }

    public static void populateStarsRow(LinearLayout starsRow, int rating, boolean asCircles) {
        Context context = starsRow.getContext();
        // The dp margin is multiplied by density and rounded: at 2.0 this gives 4px, at 1.5 it gives 3px.
        int circleMarginPx = Math.round(CIRCLES_MARGIN_DP * context.getResources().getDisplayMetrics().density);
        // Stars take their spacing from a dimension resource, while circles use the fixed dp value
        // above.
        int starsMcrMargin = context.getResources().getDimensionPixelSize(R.dimen.hotel_star_rating_margin);

        for (int i = 0; i < starsRow.getChildCount(); i++) {
            ImageView v = (ImageView) starsRow.getChildAt(i);
            if (i < rating) {
                Picasso.get().load(asCircles ? R.drawable.hotel_rating_circle : R.drawable.hotel_rating_star).into(v);
                v.setVisibility(View.VISIBLE);
                int margin = asCircles ? circleMarginPx : starsMcrMargin;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                // The right margin and the end margin get the same value, so the spacing is the
                // same whichever margin the layout resolves.
                layoutParams.rightMargin = margin;
                layoutParams.setMarginEnd(margin);
                // The params are reassigned so the view lays itself out again with the new margin.
                v.setLayoutParams(layoutParams);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    public static void populateStarsRowForHotelDetails(LinearLayout starsRow, int rating, boolean asCircles, boolean asLight) {
        for (int i = 0; i < starsRow.getChildCount(); i++) {
            ImageView v = (ImageView) starsRow.getChildAt(i);
            if (i < rating) {
                int icon = asCircles ?
                        R.drawable.ic_hotel_rating_circle_dark :
                        R.drawable.ic_hotel_rating_star_dark;
                // asLight replaces the dark choice made just above.
                if (asLight) {
                    icon = asCircles ?
                            R.drawable.ic_hotel_rating_circle_light :
                            R.drawable.ic_hotel_rating_star_light;
                }

                v.setImageResource(icon);
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    public static void populateStarsRowVector(LinearLayout starsRow, int rating, boolean asCircles, boolean asColor) {
        for (int i = 0; i < starsRow.getChildCount(); i++) {
            ImageView v = (ImageView) starsRow.getChildAt(i);
            if (i < rating) {
                if (asCircles) {
                    v.setImageResource(asColor ? R.drawable.ic_review_circle : R.drawable.ic_review_circle_white);
                } else {
                    if (!asColor) {
                        v.setImageResource(R.drawable.ic_review_star_white);
                    } else {
                        v.setImageResource(R.drawable.ic_review_star);
                    }
                }
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    public static void populateStarsRowVectorAdapter(LinearLayout starsRow, Integer rating, Boolean asCircles, Boolean asColor) {
        // Null inputs are swapped for defaults before unboxing, so a null rating hides every
        // child.
        rating = rating == null ? 0 : rating;
        asCircles = asCircles == null ? false : asCircles;
        asColor = asColor == null ? false : asColor;
        populateStarsRowVector(starsRow, rating, asCircles, asColor);
    }

    public static void populateStarsRowWhite(LinearLayout starsRow, int rating, boolean reversed) {
        for (int i = 0, len = starsRow.getChildCount(); i < len; i++) {
            // With reversed set, only children from index 5 onward can show. Rating 3 shows
            // children 5, 6 and 7 and hides 0 to 4 and anything after 7. Without reversed,
            // children 0 to rating-1 show. Any View type works here, since no cast is made.
            boolean show = reversed ? i >= 5 && i < 5 + rating : i < rating;
            starsRow.getChildAt(i).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
