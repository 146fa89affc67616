package com.pelratra.android.common.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

/**
 * Draws the outline of a rectangle whose left corners, right corners or both may be rounded. The
 * outline is drawn as one path starting at the bottom left corner.
 */
class RoundableRectDrawer(private val cornerRadius: Float) {

    private val path = Path()

    /**
     * @param roundStart whether the left corners are rounded
     * @param roundEnd whether the right corners are rounded
     */
    fun drawRoundableRectFromBottomLeft(canvas: Canvas, rect: RectF, roundStart: Boolean, roundEnd: Boolean, paint: Paint) {
        val radius = cornerRadius.coerceAtMost(minOf(rect.width(), rect.height()) / 2f).coerceAtLeast(0f)
        val startRadius = if (roundStart) radius else 0f
        val endRadius = if (roundEnd) radius else 0f
        with(path) {
            reset()
            moveTo(rect.left, rect.bottom - startRadius)
            lineTo(rect.left, rect.top + startRadius)
            if (startRadius > 0f) quadTo(rect.left, rect.top, rect.left + startRadius, rect.top)
            lineTo(rect.right - endRadius, rect.top)
            if (endRadius > 0f) quadTo(rect.right, rect.top, rect.right, rect.top + endRadius)
            lineTo(rect.right, rect.bottom - endRadius)
            if (endRadius > 0f) quadTo(rect.right, rect.bottom, rect.right - endRadius, rect.bottom)
            lineTo(rect.left + startRadius, rect.bottom)
            if (startRadius > 0f) quadTo(rect.left, rect.bottom, rect.left, rect.bottom - startRadius)
            close()
        }
        canvas.drawPath(path, paint)
    }
}
