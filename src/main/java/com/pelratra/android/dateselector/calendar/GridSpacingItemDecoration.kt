/*
 * Pads the first and last rows of a RecyclerView grid. Children in the first gridColumns adapter
 * positions get topSpacing above them, and children in the last gridColumns positions get
 * bottomSpacing below them. With no adapter, no offsets are set.
 */
package com.pelratra.android.dateselector.calendar

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class GridSpacingItemDecoration(
    private val gridColumns: Int,
    private val topSpacing: Int,
    private val bottomSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        parent.adapter?.let { adapter ->
            val itemPosition = parent.getChildAdapterPosition(view)
            // With 4 columns and 10 items, positions 6 to 9 get the bottom offset.
            if (bottomSpacing != 0 &&
                itemPosition <= adapter.itemCount - 1 &&
                itemPosition >= adapter.itemCount - gridColumns) {
                outRect.bottom = bottomSpacing
            }

            if (topSpacing != 0 && itemPosition >= 0 && itemPosition <= gridColumns - 1) {
                outRect.top = topSpacing
            }
        }
    }
}
