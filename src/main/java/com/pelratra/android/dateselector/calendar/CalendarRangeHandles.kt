/*
 * Draws range-selection handles as one shared drawable, which is centred vertically on the item's
 * rect and horizontally on its left or right edge. Before the superclass runs its hit test, the
 * touch tests shift and resize the item rect toward the handle's side. RTL reverses the shift, and
 * the RtlSupport setting is fetched from Koin the first time it is needed.
 */
package com.pelratra.android.dateselector.calendar

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import com.pelratra.android.core.settings.RtlSupport
import com.pelratra.android.dateselector.widgets.DragSelectRecyclerView
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class CalendarRangeHandles(context: Context) : DragSelectRecyclerView.ItemHandlesDecoration(), KoinComponent {

    /**
     * Lazy without synchronization, so it is resolved on the first touch test, which is expected
     * on a single thread.
     */
    private val configurationSettings: RtlSupport by lazy(mode = LazyThreadSafetyMode.NONE) { get() }
    private val handleDrawable: Drawable
    private val handleWidthPixels: Int
    private val handleHeightPixels: Int

    init {
        val resources: Resources = context.resources
        handleDrawable = resources.getDrawable(R.drawable.shape_calendar_handle, context.theme)
        handleWidthPixels = resources.getDimensionPixelSize(R.dimen.calendar_handle_drawable_width)
        handleHeightPixels = resources.getDimensionPixelSize(R.dimen.calendar_handle_drawable_height)
    }

    /**
     * With a 20x30 handle on a rect at top 100, left 50 and height 60, handleLeft is 40 and
     * handleTop is 100+30-15 = 115, which gives Rect(40, 115, 60, 145).
     */
    private fun getPositionedRect(parentTop: Int, parentLeft: Int, parentHeight: Int): Rect {
        val handleLeft = parentLeft - (handleWidthPixels / 2)
        val handleTop = (parentTop + (parentHeight / 2)) - (handleHeightPixels / 2)
        return Rect(handleLeft, handleTop, handleLeft + handleWidthPixels, handleTop + handleHeightPixels)
    }

    /**
     * The drawable is shared, so its bounds are reset before each draw.
     */
    override fun drawLeftHandle(canvas: Canvas, rect: Rect, isPressed: Boolean) {
        handleDrawable.bounds = getPositionedRect(rect.top, rect.left, rect.height())
        handleDrawable.draw(canvas)
    }

    override fun drawRightHandle(canvas: Canvas, rect: Rect, isPressed: Boolean) {
        handleDrawable.bounds = getPositionedRect(rect.top, rect.right, rect.height())
        handleDrawable.draw(canvas)
    }

    /**
     * The caller's rect is changed in place. In LTR, width 80 gives a shift of 40, so 0..80
     * becomes -20..40. In RTL, the shift is -40, so it becomes 20..120.
     */
    override fun isLeftHandleTouched(rect: Rect?, event: MotionEvent?): Boolean {
        rect?.let {
            val multiplier = if (configurationSettings.isRTL()) -1 else 1
            val shift = (it.width() / 2) * multiplier
            it.right -= shift
            it.left -= shift / 2
        }

        return super.isLeftHandleTouched(rect, event)
    }

    /**
     * This mirrors the left handle: in LTR, 0..80 becomes 40..100, and in RTL, it becomes -40..60.
     * The caller's rect is changed in place.
     */
    override fun isRightHandleTouched(rect: Rect?, event: MotionEvent?): Boolean {
        rect?.let {
            val multiplier = if (configurationSettings.isRTL()) -1 else 1
            val shift = (it.width() / 2) * multiplier
            it.left += shift
            it.right += shift / 2
        }
        return super.isRightHandleTouched(rect, event)
    }

}
