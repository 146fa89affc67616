/*
 * Spaces and divides the history list. It adds a small gap above the first item and a larger one
 * below the last item. It draws a divider under each visible row that is followed by a search row,
 * plus one under the last visible row, so each group of clicks sits under its search.
 */
package com.pelratra.android.account.history.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.swoodoo.R;

public class SearchDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int smallOffset;
    private final int largeOffset;

    public SearchDividerDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.account_history_divider);
        smallOffset = context.getResources().getDimensionPixelSize(R.dimen.phoenix_item_spacing);
        largeOffset = context.getResources().getDimensionPixelSize(R.dimen.phoenix_bottom_spacing);
    }

    /**
     * pos indexes the currently attached children, not adapter positions. The divider spans the
     * view's width, starts below its bottom margin and is as tall as the drawable's intrinsic
     * height.
     */
    private void drawDivider(Canvas canvas, RecyclerView parent, int pos) {

        final View view = parent.getChildAt(pos);
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        final int left = view.getLeft();
        final int dividerTop = view.getBottom() + params.bottomMargin;
        final int right = view.getRight();
        final int dividerBottom = dividerTop + divider.getIntrinsicHeight();

        divider.setBounds(left, dividerTop, right, dividerBottom);
        divider.draw(canvas);
    }

    /**
     * Compares against the state's item count, so only the final item of the whole data set gets
     * the large offset, not the last visible row.
     */
    private boolean requiresBottomMargin(RecyclerView.ViewHolder viewHolder, RecyclerView.State state) {
        return viewHolder.getLayoutPosition() == state.getItemCount() - 1;
    }

    private boolean requiresTopMargin(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getLayoutPosition() == 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        outRect.top = requiresTopMargin(viewHolder) ? smallOffset : 0;
        outRect.bottom = requiresBottomMargin(viewHolder, state) ? largeOffset : 0;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

        int count = parent.getChildCount();

        // Each pass looks one child ahead. With visible children [search, click, search], a
        // divider is drawn under child 1 only, because child 2 carries the search item id.
        for (int i = 0; i < count - 1; i++) {
            View view = parent.getChildAt(i + 1);
            if (view.getId() == R.id.account_history_search_item) {
                drawDivider(canvas, parent, i);
            }
        }

        // Skipped for an empty list; otherwise the last attached child always gets a divider.
        if (count > 0) {
            drawDivider(canvas, parent, count - 1);
        }

    }
}
