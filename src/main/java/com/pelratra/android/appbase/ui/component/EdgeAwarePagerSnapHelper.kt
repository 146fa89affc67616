/*
 * Stops a pager-style snap from pulling the list away from either end. When a linear layout
 * manager shows its first or last item in full, the snap distance is zero; otherwise the standard
 * one-page snap runs.
 */
package com.pelratra.android.appbase.ui.component

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class EdgeAwarePagerSnapHelper : PagerSnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        if (layoutManager is LinearLayoutManager) {
            val firstChildUnderSnap = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
            val lastChildUnderSnap = layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
            // No snapping while the first or last item is completely visible
            if (firstChildUnderSnap || lastChildUnderSnap) {
                // Zero on both axes means no correcting scroll is made.
                return intArrayOf(0, 0)
            }
        }
        return super.calculateDistanceToFinalSnap(layoutManager, targetView)
    }
}
