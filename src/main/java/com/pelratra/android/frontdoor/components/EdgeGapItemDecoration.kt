/*
 * Item decoration that splits itemGap into halves between neighbours and leaves the outer edges of
 * the first and last items flush.
 */
package com.pelratra.android.frontdoor.components

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EdgeGapItemDecoration(private val itemGap: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapterPosition = parent.getChildAdapterPosition(view)
        val isFirst = adapterPosition == 0
        val isLast = adapterPosition == state.itemCount - 1
        // With itemGap 16, two middle neighbours get 8 each, so they sit 16 apart.
        outRect.left = if (isFirst) 0 else itemGap / 2
        outRect.right = if (isLast) 0 else itemGap / 2
    }
}
