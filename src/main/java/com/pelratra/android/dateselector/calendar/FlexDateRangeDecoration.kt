/*
 * Draws dashed, optionally rounded outlines around the visible calendar day cells that fall in a
 * start or end flex range. onDraw gathers the matching day views for each enabled range.
 * viewsToRectFs then joins the cells of each row into one rectangle, and draw insets each
 * rectangle and strokes it with the shared dashed paint. horizontalInset is recomputed at the
 * start of every onDraw, before draw reads it. Whether rows grow leftward or rightward depends on
 * the injected RTL setting.
 */
package com.pelratra.android.dateselector.calendar

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.common.view.RoundableRectDrawer
import com.pelratra.android.core.settings.RtlSupport
import com.pelratra.android.core.util.RectUtils
import com.pelratra.android.dateselector.calendar.CalendarAdapter.CalendarFlexLogic
import com.pelratra.android.dateselector.calendar.FlexDateRangeDecoration.FlexDateRangeItemParameters
import org.koin.java.KoinJavaComponent.inject

class FlexDateRangeDecoration(parameters: FlexDateRangeItemParameters, private val logic: CalendarFlexLogic) : RecyclerView.ItemDecoration() {

    data class FlexDateRangeItemParameters(val forceRound: Boolean, val cornerRadius: Float,
                                           val cellWidth: Float,
                                           val strokeWidth: Float,
                                           val dashLen: Float, val gapLen: Float,
                                           @param:ColorInt val dashColor: Int)

    private val helper: RoundableRectDrawer = RoundableRectDrawer(parameters.cornerRadius)

    val parameters = parameters
    /**
     * Dash intervals for DashPathEffect: dashLen drawn, then gapLen skipped, repeating.
     */
    val params = floatArrayOf(parameters.dashLen, parameters.gapLen)
    private val dashPathEffect: DashPathEffect
    /**
     * A var because onDraw overwrites it on every pass from logic.isFlexRange.
     */
    private var horizontalInset = parameters.strokeWidth
    private val verticalInset = parameters.strokeWidth
    private val flexPaint = Paint()

    private val systemConfig: RtlSupport by inject(RtlSupport::class.java)

    companion object {
        // Multiplier on strokeWidth used when a flex range is active; with strokeWidth 2 the
        // horizontal inset becomes -6.
        private const val OFFSET = -3
    }

    init {
        dashPathEffect = DashPathEffect(params, 0f)
        with(flexPaint) {
            color = parameters.dashColor
            style = Paint.Style.STROKE
            strokeWidth = parameters.strokeWidth
            pathEffect = dashPathEffect
            isAntiAlias = true
        }
    }

    /**
     * Single output rect reused by draw; applyInsets overwrites it for each row before it is
     * stroked.
     */
    private val inset: RectF = RectF()

    /**
     * Rounding flags per row: the first flag is true for index 0, the second for index size - 1,
     * and forceRound sets both on every row. With three rows and forceRound false, the middle row
     * gets neither flag.
     */
    private fun draw(rects: List<RectF>, size: Int, canvas: Canvas, canDraw: (Int, Float) -> Boolean) {
        rects.forEachIndexed { index, rect ->
            if(canDraw(index, rect.width())) {

                RectUtils.applyInsets(rect, inset, horizontalInset, verticalInset)

                helper.drawRoundableRectFromBottomLeft(canvas, inset, parameters.forceRound || index == 0, 
                        parameters.forceRound || index == size - 1, 
                        flexPaint)
            }
        }
    }

    /**
     * In RTL a row grows to the left, so the sibling's left edge becomes the row's left edge;
     * otherwise its right edge becomes the row's right edge.
     */
    private fun mergeRectEndBorder(lastItem: RectF, sibling: View) {
        if (systemConfig.isRTL()) {
            lastItem.left = sibling.left.toFloat()
        } else {
            lastItem.right = sibling.right.toFloat()
        }
    }

    /**
     * Each view is compared only with the last rectangle, so a view with the same top merges into
     * it. Any other top starts a new rectangle. Views with tops 0, 0, 100 give two rectangles. A
     * row that recurs after a different row is not rejoined.
     */
    private fun viewsToRectFs(views: List<View>): List<RectF> {
        val viewToRectFs: MutableList<RectF> = mutableListOf()

        views.forEach { view ->
            if (viewToRectFs.isEmpty()) {
                val rectF = RectF()
                RectUtils.toRectF(view, rectF)
                viewToRectFs.add(rectF)
            } else {
                val lastItem = viewToRectFs[viewToRectFs.size - 1]
                // The float top is truncated to Int before the comparison.
                if (view.top == lastItem.top.toInt()) {
                    mergeRectEndBorder(lastItem, view)
                } else {
                    val rectF = RectF()
                    RectUtils.toRectF(view, rectF)
                    viewToRectFs.add(rectF)
                }
            }
        }

        return viewToRectFs
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val startFlexRange = logic.startFlexRange
        val endFlexRange = logic.endFlexRange

        if (logic.isFlexRange) {
            horizontalInset = OFFSET * parameters.strokeWidth
        } else {
            horizontalInset = parameters.strokeWidth
        }

        val startViewList: MutableList<View> = mutableListOf()
        val endViewList: MutableList<View> = mutableListOf()
        // childCount covers only attached children, so only on-screen cells are outlined.
        val itemCount: Int = parent.childCount

        (0 until itemCount)
                .map { parent.getChildViewHolder(parent.getChildAt(it)) }
                .filterIsInstance<CalendarDayViewHolder>()
                .filter { it.date != null }
                .forEach {
                    val date = it.date!!
                    // A date matching both ranges is added to both lists.
                    if (startFlexRange.isEnabled && isFlexDate(date, startFlexRange)) {
                        startViewList.add(it.itemView)
                    }
                    if (endFlexRange.isEnabled && isFlexDate(date, endFlexRange)) {
                        endViewList.add(it.itemView)
                    }
                }

        val startItems = viewsToRectFs(startViewList)
        val endItems = viewsToRectFs(endViewList)

        // Skips the last start row when its width equals exactly one cell. For example, a final
        // row holding a single day is not outlined. This is an exact float comparison.
        draw(startItems, startItems.size, canvas) { index:Int, width:Float -> 
            index < startItems.size - 1 || width != parameters.cellWidth 
        }
        // Skips the first end row when it is exactly one cell wide.
        draw(endItems, endItems.size, canvas) { index:Int, width:Float -> 
            index > 0 || width != parameters.cellWidth
        }
        
        super.onDraw(canvas, parent, state)
    }

}
