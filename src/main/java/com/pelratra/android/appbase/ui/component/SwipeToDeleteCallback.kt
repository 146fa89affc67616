/*
 * Provides left-swipe removal for RecyclerView items and lets a subclass decide per row whether it
 * may be swiped. While a row moves, it paints a red strip with a delete icon in the space the row
 * uncovers. Drag is disabled, and drawing assets are loaded once in the constructor and reused on
 * every frame.
 */
package com.pelratra.android.appbase.ui.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.AppResources

/**
 * Handles swipe-to-delete support and draws a default delete icon affordance on the background of the view.
 *
 *
 * The [isMovementAllowed] method allows the implementation a way to control if an element is allowed to be
 * removed by the user.
 */
abstract class SwipeToDeleteCallback(context: Context) : ItemTouchHelper.Callback() {

    private val deleteIcon: Drawable? = AppCompatResources.getDrawable(context, AppResources.DrawableResources.ic_delete_white_24dp)
    private val deleteIconMarginRight: Int = context.resources.getDimensionPixelSize(AppResources.DimensionResources.gap_base)
    /**
     * A missing drawable gives zero size, and the null-safe calls below then skip drawing the
     * icon.
     */
    private val intrinsicWidth: Int = deleteIcon?.intrinsicWidth ?: 0
    private val intrinsicHeight: Int = deleteIcon?.intrinsicHeight ?: 0
    private val background = ColorDrawable().apply {
        color = ContextCompat.getColor(context, AppResources.ColorResources.brand_red)
    }
    /**
     * CLEAR mode erases the pixels under the drawn rectangle rather than painting over them.
     */
    private val clearPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    abstract fun isMovementAllowed(viewHolder: RecyclerView.ViewHolder?): Boolean

    private fun clearCanvas(c: Canvas?, left: Float, top: Float, right: Float, bottom: Float) {
        c?.drawRect(left, top, right, bottom, clearPaint)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (isMovementAllowed(viewHolder)) {
            // Allows no drag directions and only a leftward swipe; the zero flag set below blocks
            // any swipe for that row.
            return makeMovementFlags(0, ItemTouchHelper.LEFT)
        } else {
            return makeMovementFlags(0, 0)
        }
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val itemView = viewHolder.itemView
        val itemHeight = itemView.bottom - itemView.top
        // Once the row has settled back at rest, the red strip and icon are skipped and only the
        // default drawing runs.
        if (dX == 0f && !isCurrentlyActive) {
            clearCanvas(c, itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat())
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }

        // dX is negative for a left swipe, so right + dX is the left edge of the uncovered area:
        // right 1080 and dX -200 give a strip from 880 to 1080, inset by the row's vertical
        // padding.
        background.setBounds(itemView.right + dX.toInt(), itemView.top + itemView.paddingTop,
                itemView.right, itemView.bottom - itemView.paddingBottom)
        background.draw(c)

        // Centers the icon vertically: a row 120 px high with a 24 px icon puts the icon's top 48
        // px below the row top. The icon keeps a fixed gap from the right edge whatever dX is.
        val deleteIconTop = itemView.top + (itemHeight - intrinsicHeight) / 2
        val deleteIconLeft = itemView.right - intrinsicWidth - deleteIconMarginRight
        val deleteIconRight = itemView.right - deleteIconMarginRight
        val deleteIconBottom = deleteIconTop + intrinsicHeight

        deleteIcon?.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom)
        deleteIcon?.draw(c)

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
