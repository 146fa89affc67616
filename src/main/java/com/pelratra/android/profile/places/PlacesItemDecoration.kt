/*
 * Draws a horizontal divider under each visible list row except the bottom one. The divider is
 * inset from both sides of the RecyclerView by the gap_base dimension. onDrawOver paints it on top
 * of the rows after they have been drawn.
 */
package com.pelratra.android.profile.places

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.swoodoo.R

class PlacesItemDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val horizontalGap = parent.context.resources.getDimensionPixelSize(R.dimen.gap_base)
        val left = horizontalGap
        val right = parent.width - parent.context.resources.getDimensionPixelSize(R.dimen.gap_base)

        // Draws a divider below every child except the last one
        val childCount = parent.childCount - 2
        // With n children the range is 0..n-2, so a list of 3 draws under rows 0 and 1, and a list
        // of 0 or 1 children gets an empty range and draws nothing.
        for (i in 0..childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            val top = child.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight

            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
    }
}
