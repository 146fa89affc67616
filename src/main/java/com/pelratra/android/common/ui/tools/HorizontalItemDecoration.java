package com.pelratra.android.common.ui.tools;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds space before the first item and after the last item of a horizontal list.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    /**
     * @param space the space at each end of the list, in pixels
     */
    public HorizontalItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int itemCount = state.getItemCount();
        if (position == 0) {
            outRect.left = space;
        }
        if (position == itemCount - 1) {
            outRect.right = space;
        }
    }
}
