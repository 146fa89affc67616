/*
 * Adds spacing around RecyclerView items by having getItemOffsets fill the offset rectangle one
 * side at a time from four helpers. Each helper first checks the item's adapter position and the
 * list orientation, so the first and last items get their own padding. Otherwise it uses the
 * shared horizontal or vertical padding if that is non-zero, and the per-side padding if not.
 * Horizontal lists swap the start and end sides when RtlSupport reports RTL.
 */
package com.pelratra.android.core.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.core.settings.RtlSupport
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SpacingDecoration(
    private val paddingLeft: Int = 0,
    private val paddingTop: Int = 0,
    private val paddingRight: Int = 0,
    private val paddingBottom: Int = 0,
    private val paddingHorizontal: Int = 0,
    private val paddingVertical: Int = 0,
    private val firstItemPaddingTop: Int = 0,
    private val lastItemPaddingEnd: Int = 0,
    private val firstItemPaddingStart: Int = 0,
    private val lastItemPaddingBottom: Int = 0
) : RecyclerView.ItemDecoration(), KoinComponent {

    /**
     * Fills only left, top, right and bottom. The first-item top is chosen by position, not by
     * value, so SpacingDecoration(16) still gives the first item of a vertical list a top of 0 and
     * a bottom of 16.
     */
    constructor(padding: Int) : this(padding, padding, padding, padding)

    /**
     * Resolved on first use without locking. The RTL checks sit behind the orientation test, so
     * vertical lists never resolve it.
     */
    val configurationsettings: RtlSupport by lazy(LazyThreadSafetyMode.NONE) { get<RtlSupport>() }

    /**
     * The !! throws if the list has no adapter, and the left and right helpers do the same.
     */
    private fun getBottomMargin(parent: RecyclerView, view: View, isVerticalOrientation: Boolean): Int {
        return when {
            parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1 && isVerticalOrientation -> lastItemPaddingBottom
            paddingVertical != 0 -> paddingVertical
            else -> paddingBottom
        }
    }

    // In RTL layouts the start/end paddings of a horizontal list swap sides.
    private fun getLeftMargin(parent: RecyclerView, view: View, isVerticalOrientation: Boolean): Int {
        return when {
            parent.getChildAdapterPosition(view) == 0 && !isVerticalOrientation && !configurationsettings.isRTL() -> firstItemPaddingStart
            parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1 && !isVerticalOrientation && configurationsettings.isRTL() -> lastItemPaddingEnd
            paddingHorizontal != 0 -> paddingHorizontal
            else -> paddingLeft
        }
    }

    private fun getRightMargin(parent: RecyclerView, view: View, isVerticalOrientation: Boolean): Int {
        return when {
            parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1 && !isVerticalOrientation && !configurationsettings.isRTL() -> lastItemPaddingEnd
            parent.getChildAdapterPosition(view) == 0 && !isVerticalOrientation && configurationsettings.isRTL() -> firstItemPaddingStart
            paddingHorizontal != 0 -> paddingHorizontal
            else -> paddingRight
        }
    }

    private fun getTopMargin(parent: RecyclerView, view: View, isVerticalOrientation: Boolean): Int {
        return when {
            parent.getChildAdapterPosition(view) == 0 && isVerticalOrientation -> firstItemPaddingTop
            paddingVertical != 0 -> paddingVertical
            else -> paddingTop
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Hidden items take no space, except that the adapter's first item keeps
        // firstItemPaddingTop whatever the orientation.
        if (view.visibility == View.GONE) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = firstItemPaddingTop
            }
            outRect.left = 0
            outRect.right = 0
            outRect.bottom = 0
        } else {
            // A null or non-linear layout manager counts as not vertical, so it gets the
            // horizontal first and last rules.
            val isVerticalOrientation = parent.layoutManager.let { it is LinearLayoutManager && it.orientation == LinearLayoutManager.VERTICAL }
            outRect.top = getTopMargin(parent, view, isVerticalOrientation)
            outRect.left = getLeftMargin(parent, view, isVerticalOrientation)
            outRect.right = getRightMargin(parent, view, isVerticalOrientation)
            outRect.bottom = getBottomMargin(parent, view, isVerticalOrientation)
        }
    }
}
