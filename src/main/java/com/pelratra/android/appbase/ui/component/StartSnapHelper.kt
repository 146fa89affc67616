/*
 * Snaps a horizontal RecyclerView so that the item nearest the start padding edge lines up with
 * it, rather than LinearSnapHelper's centring. findSnapView picks that child, and
 * calculateDistanceToFinalSnap turns its offset into a scroll along x only. Both go through one
 * horizontal OrientationHelper, cached per layout manager.
 */
package com.pelratra.android.appbase.ui.component

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class StartSnapHelper : LinearSnapHelper() {

    private lateinit var orientationHelper : OrientationHelper

    @SuppressLint("RestrictedApi")
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        // The x value is the item's offset from the padding edge; a start of 40 with padding 16
        // gives [24, 0].
        return intArrayOf(distanceToStart(targetView, getOrientationHelper(layoutManager)), 0)
    }

    @SuppressLint("RestrictedApi")
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        return findSnapView(layoutManager, getOrientationHelper(layoutManager))
    }

    private fun distanceToStart(targetView: View, helper: OrientationHelper): Int {
        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }

    /**
     * Get the horizontal helper for the given layout manager, creating it if it's not set
     * or belongs to another layout manager.
     *
     * @param layoutManager Used to create the horizontal helper.
     */
    private fun getOrientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        // The helper is rebuilt when a different layout manager is passed, so offsets are never
        // measured through a stale one.
        if (!::orientationHelper.isInitialized) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        } else if (orientationHelper.layoutManager != layoutManager) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return orientationHelper
    }

    private fun findSnapView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        val childCount = layoutManager.childCount
        var closestChild: View? = null
        var startest = Integer.MAX_VALUE
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            // Absolute distance lets items slightly before the edge compete too; starts of 10 and
            // 200 with padding 16 score 6 and 184. Strict < keeps the lower index on ties, and
            // with no children the result is null.
            val childStart = abs(helper.getDecoratedStart(child) - helper.startAfterPadding)

            if (childStart < startest) {
                startest = childStart
                closestChild = child
            }
        }
        return closestChild
    }
}
