/*
 * ItemTouchHelper rules for reorder lists. Only vertical drags are allowed, started
 * programmatically. Adapter items move live as the drag crosses rows, and moveCompletedCallback
 * runs once the dragged view is released.
 */
package com.pelratra.android.guides.ui.reorder

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.MutableAnyAdapter

internal class ReorderTouchCallback(
    private val adapter: MutableAnyAdapter<ListItem>,
    private val moveCompletedCallback: () -> Unit,
    private val canDragToTheTop: Boolean
) : ItemTouchHelper.Callback() {
    /**
     * With long-press drag disabled, a drag starts only through ItemTouchHelper.startDrag, as
     * ReorderListFragment does on a row's drag start.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val drag = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        val swipe = 0
        return makeMovementFlags(drag, swipe)
    }

    /**
     * When canDragToTheTop is false, any move targeting position 0 is refused. For example,
     * dragging row 2 upward stops at row 1, so the first row can never be displaced.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPos = viewHolder.adapterPosition
        val toPos = target.adapterPosition
        if (!canDragToTheTop && toPos == 0) {
            return false
        }
        adapter.moveItem(fromPos, toPos)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // unused
    }

    /**
     * clearView runs at the end of every interaction, even one with no moves, so the callback may
     * report an unchanged order.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        moveCompletedCallback.invoke()
    }

}
