/*
 * Draws dividers between RecyclerView items, controlled by string tags on each child view.
 * getItemOffsets reserves a gap the height of the divider above every item except the first and
 * those tagged noDivider. onDrawOver then paints a divider under each visible child that has a
 * child below it. Adjacent pairs with a noDivider tag, or whose upper child is tagged
 * noDividerBelow, are skipped. Pairs with a fullDivider tag get an edge-to-edge line; all others
 * are inset by the item margin on both sides.
 */
package com.pelratra.android.streamingsearch.results.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.swoodoo.R;

public class ResultsDividerDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG_NO_DIVIDER = "noDivider";
    /**
     * Public so that view holders elsewhere can tag a view to suppress only the divider beneath
     * it.
     */
    public static final String TAG_NO_DIVIDER_BELOW = "noDividerBelow";
    private static final String TAG_FULL_DIVIDER = "fullDivider";

    protected Drawable divider;
    private Drawable fullDivider;
    /**
     * Inset in pixels applied to both the left and right ends of a normal divider.
     */
    private int horizontalPadding;

    public ResultsDividerDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.redesign_list_divider);
        fullDivider = ContextCompat.getDrawable(context, R.drawable.redesign_list_divider);
        horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.searchResultItemMargin);
    }

    private static boolean isTaggedFullDivider(View child) {
        // A view with no tag, or with any other tag value, gets the normal inset divider.
        return child.getTag() != null && child.getTag().equals(TAG_FULL_DIVIDER);
    }

    private static boolean isTaggedNoDivider(View child) {
        return child.getTag() != null && child.getTag().equals(TAG_NO_DIVIDER);
    }

    private static boolean isTaggedNoDividerBelow(View child) {
        return child.getTag() != null && child.getTag().equals(TAG_NO_DIVIDER_BELOW);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int top;
        int adapterPosition = parent.getChildAdapterPosition(view);
        // Only the noDivider tag is checked here. A view below one tagged noDividerBelow still
        // gets the gap, even though onDrawOver draws no line there.
        if (adapterPosition == 0 || isTaggedNoDivider(view)) {
            top = 0;
        } else {
            top = divider.getIntrinsicHeight();
        }
        outRect.top = top;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Stops one short of the child count because each divider needs a child below it; with
        // zero or one child, nothing is drawn.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            View childBelow = parent.getChildAt(i + 1);

            if (isTaggedNoDivider(child) || isTaggedNoDivider(childBelow) || isTaggedNoDividerBelow(child)) {
                continue;
            }

            boolean childOrChildBelowWantsFullDivider = isTaggedFullDivider(child) || isTaggedFullDivider(childBelow);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, with a padding of 16 px and a child spanning 0 to 1080, an inset
            // divider runs from 16 to 1064. A full divider runs from 0 to 1080.
            int left = child.getLeft() + (childOrChildBelowWantsFullDivider ? 0 : horizontalPadding);
            // Placed just below the upper child's bottom margin, which falls inside the gap
            // getItemOffsets reserved above the next child.
            int top = child.getBottom() + params.bottomMargin;
            int right = child.getRight() - (childOrChildBelowWantsFullDivider ? 0 : horizontalPadding);
            int bottom = top + divider.getIntrinsicHeight();

            if (childOrChildBelowWantsFullDivider) {
                fullDivider.setBounds(left, top, right, bottom);
                fullDivider.draw(canvas);
            } else {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

}
