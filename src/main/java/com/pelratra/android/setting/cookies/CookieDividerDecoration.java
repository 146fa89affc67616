/*
 * Draws a horizontal divider below each visible row of a RecyclerView, on top of the rows. Header
 * rows, and a cookie row directly followed by a header, get a full-width line. Every other row
 * gets a line inset on both sides by the `responsiveMargin` dimension. `onDrawOver` pairs each
 * child with the next one, `isLongDivider` picks the style, and both draw methods reuse one shared
 * drawable by resetting its bounds.
 */
package com.pelratra.android.setting.cookies;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.swoodoo.R;

public class CookieDividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    /**
     * Despite the name, this holds pixels: `getDimension` returns a pixel value, which the cast
     * truncates. It is used as both the left and the right inset.
     */
    private int shortStartPositionInDip;

    public CookieDividerDecoration(Context context) {
        Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.redesign_list_divider);
        this.divider = dividerDrawable;
        this.shortStartPositionInDip = (int) context.getResources().getDimension(R.dimen.responsiveMargin);
    }

    /**
     * The line starts at the row's bottom plus its bottom margin and is as tall as the drawable's
     * intrinsic height. For example, bottom 200, margin 0 and height 2 give a line from y=200 to
     * 202.
     */
    private void drawLongDivider(Canvas canvas, View child) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        int bottom = child.getBottom() + layoutParams.bottomMargin;
        this.divider.setBounds(0, bottom, child.getWidth(), this.divider.getIntrinsicHeight() + bottom);
        this.divider.draw(canvas);
    }

    private void drawShortDivider(Canvas canvas, View child) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        int bottom = child.getBottom() + layoutParams.bottomMargin;
        // With a width of 1080 and an inset of 48, the line spans x=48 to 1032.
        this.divider.setBounds(this.shortStartPositionInDip, bottom, child.getWidth() - this.shortStartPositionInDip, this.divider.getIntrinsicHeight() + bottom);
        this.divider.draw(canvas);
    }

    // Headers, and the last cookie before a header, get a full-width divider.
    private boolean isLongDivider(View child, View nextChild) {
        return child.getId() == R.id.cookie_header_title || (child.getId() == R.id.cookies_item_layout && nextChild != null && nextChild.getId() == R.id.cookie_header_title);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            int nextIndex = i + 1;
            // For the last child, `getChildAt(childCount)` returns null. `isLongDivider` accepts
            // that, so a last cookie row gets a short divider and a last header gets a long one.
            if (isLongDivider(childAt, parent.getChildAt(nextIndex))) {
                drawLongDivider(c, childAt);
            } else {
                drawShortDivider(c, childAt);
            }
        }
    }
}
