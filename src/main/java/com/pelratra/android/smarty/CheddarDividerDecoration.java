/*
 * Draws a horizontal divider beneath every visible child of a RecyclerView, on top of the
 * children. onDrawOver walks the attached children, and for each one setCheddarDivider moves the
 * single shared drawable under that child just before it is drawn.
 */
package com.pelratra.android.smarty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.appbase.AppResources;

public class CheddarDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public CheddarDividerDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, AppResources.DrawableResources.cheddar_smarty_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = parent.getChildAt(i);
            // Bounds are reset for each child because one drawable is reused; drawing without this
            // step would paint at the previous child's position.
            setCheddarDivider(view);
            divider.draw(c);
        }
    }

    private void setCheddarDivider(View view) {
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int left = view.getLeft() + view.getPaddingStart();
        final int top = view.getBottom() + layoutParams.bottomMargin;
        final int right = view.getRight() - view.getPaddingEnd();
        // Example: left 0, paddingStart 16, right 360, paddingEnd 16, bottom 200, bottomMargin 8
        // and intrinsic height 2 give bounds (16, 208, 344, 210).
        final int bottom = top + divider.getIntrinsicHeight();

        divider.setBounds(left, top, right, bottom);
    }
}
