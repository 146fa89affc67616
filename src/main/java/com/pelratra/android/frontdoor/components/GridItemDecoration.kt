/*
 * Item decoration for a grid of columnCount columns. Rows after the first get verticalGap on top,
 * and each inner side gets half of horizontalGap, so neighbours sit horizontalGap apart. The
 * layout direction is read from the injected RtlSupport on every offset call.
 */
package com.pelratra.android.frontdoor.components

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.core.settings.RtlSupport
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GridItemDecoration(
        private val verticalGap: Int,
        private val horizontalGap: Int,
        private val columnCount: Int
) : RecyclerView.ItemDecoration(), KoinComponent {

    private val configurationSettings: RtlSupport by inject()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val index: Int = parent.getChildAdapterPosition(view)
        val isRtl: Boolean = configurationSettings.isRTL()
        // For columnCount 3, index 4 is in the second row and the middle column, so it gets
        // verticalGap on top and horizontalGap / 2 on both sides. Index 3 starts a row, so its
        // left side is 0 in left-to-right layouts.
        val isFirstRow = index < columnCount
        val isFirstInRow = index % columnCount == 0
        val isLastInRow = (index + 1) % columnCount == 0
        outRect.top = if (isFirstRow) 0 else verticalGap
        // Outer edges get no horizontal gap; which side is outer flips in right-to-left layouts
        outRect.left = if ((isFirstInRow && !isRtl) || (isLastInRow && isRtl)) 0 else horizontalGap / 2
        outRect.right = if ((isLastInRow && !isRtl) || (isFirstInRow && isRtl)) 0 else horizontalGap / 2
    }
}
