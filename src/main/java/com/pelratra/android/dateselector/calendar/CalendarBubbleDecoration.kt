package com.pelratra.android.dateselector.calendar

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.core.util.ViewUtils

/**
 * [RecyclerView.ItemDecoration] to draw a bubble with a text message above the item in the [RecyclerView] with an index matching [targetPosition].
 * The bubble will be centered horizontally above the item view. The bubble and text width will stretch to accommodate the text message, while the height
 * of the bubble is fixed.
 */
class CalendarBubbleDecoration(
    private val bubbleText: String,
    private val horizontalBubblePadding: Int,
    private val textSize: Int,
    textColor: Int,
    typeFace: Typeface,
    private val bubbleBackground: Drawable,
    private val bubbleArrowBackground: Drawable
) : RecyclerView.ItemDecoration() {

    private val textPaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        textSize = this@CalendarBubbleDecoration.textSize.toFloat()
        color = textColor
        typeface = typeFace
    }

    private val verticalOffset: Int = ViewUtils.dpToPx(BUBBLE_VERTICAL_OFFSET_DP).toInt()
    private val horizontalOffset: Int = ViewUtils.dpToPx(BUBBLE_HORIZONTAL_OFFSET_DP).toInt()
    /**
     * Measured once; the text and paint cannot change afterward.
     */
    private val bubbleWidth = textPaint.measureText(bubbleText).toInt() + (horizontalBubblePadding * 2)
    private val bubbleHeight: Int = textSize + (horizontalBubblePadding * 2)

    /**
     * Reused every frame so drawing allocates no Rect.
     */
    private val targetRect = Rect()

    var targetPosition: Int = -1

    private fun drawArrow(canvas: Canvas, arrowLeft: Int, arrowTop: Int) {
        bubbleArrowBackground.setBounds(arrowLeft, arrowTop, arrowLeft + bubbleArrowBackground.intrinsicWidth, arrowTop + bubbleArrowBackground.intrinsicHeight)
        bubbleArrowBackground.draw(canvas)
    }

    private fun drawBubble(canvas: Canvas, bubbleLeft: Int, bubbleTop: Int) {
        bubbleBackground.setBounds(bubbleLeft, bubbleTop, bubbleLeft + bubbleWidth, bubbleTop + bubbleHeight)
        bubbleBackground.draw(canvas)
    }

    private fun drawText(canvas: Canvas, bubbleLeft: Int, bubbleTop: Int) {
        canvas.drawText(
            bubbleText,
            bubbleLeft.toFloat() + horizontalBubblePadding,
            bubbleTop.toFloat() + (bubbleHeight / 2) + (textSize / 2),
            textPaint
        )
    }

    /**
     * Calculates the left value for the bubble. If the bubble is calculated to be at the left or right edge of the parent, the bubble will be
     * moved inside the parent view bounds. The arrow will always stay pointed towards the value calculated in [updateTargetRect].
     */
    private fun getBubbleLeft(parentWidth: Int): Int {
        // Centers the bubble over the target, e.g. target left 0 and width 40 with bubbleWidth 100
        // gives 0 + (20 - 50) = -30, which is then moved in to horizontalOffset.
        var left = targetRect.left + ((targetRect.width() * HALF_MULTIPLIER) - (bubbleWidth * HALF_MULTIPLIER)).toInt()
        val right = left + bubbleWidth
        if (left <= 0) {
            left = horizontalOffset
        } else if (right > parentWidth) {
            // Shifts left so the right edge ends horizontalOffset inside the parent; the arrow
            // still points at the target center.
            left -= (right - parentWidth) + horizontalOffset
        }

        return left
    }

    /**
     * Moves [targetRect] to the position that the bubble will be drawn over.
     */
    private fun updateTargetRect(parent: RecyclerView?) {
        // With no holder laid out at targetPosition, including the default -1, the rect collapses
        // to an empty one at 0,0.
        val viewAtPosition = parent?.findViewHolderForLayoutPosition(targetPosition)?.itemView
        val left = viewAtPosition?.left ?: 0
        val top = viewAtPosition?.top ?: 0
        val right = left + (viewAtPosition?.width ?: 0)
        val bottom = top + (viewAtPosition?.height ?: 0)
        targetRect.set(left, top, right, bottom)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        updateTargetRect(parent)

        val bubbleLeft = getBubbleLeft(parent.measuredWidth)
        // Stacking upward from the target: a verticalOffset gap, then the arrow, then the bubble
        // directly above the arrow.
        val arrowTop = targetRect.top - (bubbleArrowBackground.intrinsicHeight + verticalOffset)
        val bubbleTop = arrowTop - bubbleHeight

        // Text is drawn after the bubble background so it is not covered by it.
        drawBubble(canvas, bubbleLeft, bubbleTop)
        drawArrow(canvas, targetRect.centerX() - (bubbleArrowBackground.intrinsicWidth / 2), arrowTop)
        drawText(canvas, bubbleLeft, bubbleTop)
    }

    companion object {
        private const val BUBBLE_HORIZONTAL_OFFSET_DP = 6
        private const val BUBBLE_VERTICAL_OFFSET_DP = 6
        private const val HALF_MULTIPLIER = .5f
    }
}
