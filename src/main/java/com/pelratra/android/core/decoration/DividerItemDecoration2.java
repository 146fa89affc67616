package com.pelratra.android.core.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A simple divider {@link androidx.recyclerview.widget.RecyclerView.ItemDecoration} that divides on a list to separate items.
 * <p>
 * The default implementation uses the theme's listDivider by default.
 * <p>
 *
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute read only by the single-argument constructor.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;

    private boolean skipFirst;

    private boolean skipLast;

    /**
     * This constructor leaves skipFirst and skipLast false.
     */
    public DividerItemDecoration2(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // The drawable is taken out before the TypedArray is recycled. Reading from it after
        // recycle is not allowed.
        styledAttributes.recycle();
    }

    /**
     * Creates a divider RecyclerView.ItemDecoration that can be used within a RecyclerView.
     *
     * @param context           Current context, it will be used to access resources.
     * @param dividerResourceId Divider resource id.
     */
    public DividerItemDecoration2(Context context, int dividerResourceId) {
        this(context, dividerResourceId, false);
    }

    /**
     * Creates a divider RecyclerView.ItemDecoration that can be used within a RecyclerView.
     *
     * @param context           Current context, it will be used to access resources.
     * @param dividerResourceId Divider resource id.
     * @param skipLast          Skip Draw divies for last item
     */
    public DividerItemDecoration2(Context context, int dividerResourceId, boolean skipLast) {
        this(context, dividerResourceId, skipLast, false);
    }

    /**
     * Creates a divider RecyclerView.ItemDecoration that can be used within a RecyclerView.
     *
     * @param context           Current context, it will be used to access resources.
     * @param dividerResourceId Divider resource id.
     * @param skipLast          Skip Draw divies for last item
     * @param skipFirst         Skip Draw divies for first item
     */
    public DividerItemDecoration2(Context context, int dividerResourceId, boolean skipLast, boolean skipFirst) {
        this.divider = ContextCompat.getDrawable(context, dividerResourceId);
        this.skipFirst = skipFirst;
        this.skipLast = skipLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // No space is reserved above adapter position 0. Every other item, including one with no
        // adapter position, gets the divider height on top.
        if (position == 0) {
            return;
        }
        outRect.top = divider.getIntrinsicHeight();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the parent width minus horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // This skips the last attached child, which is the last visible view and not necessarily
        // the adapter's last item.
        if (skipLast) {
            childCount--;
        }
        // skipFirst likewise skips the first attached child, not adapter position 0.
        for (int i = skipFirst ? 1 : 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Each divider is drawn just below its child, into the space reserved above the next
            // item by getItemOffsets.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
