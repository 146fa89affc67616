/*
 * Lets price alert rows be swiped left or right, with dragging disabled, and marks a swiped row's
 * model instead of removing it. setup must run first: it stores the list, wraps this callback in
 * an ItemTouchHelper and attaches it. While a row moves, onChildDraw slides only its foreground
 * layer and saves the offset on the model. onSwiped then flags the model as swiped and re-attaches
 * the helper, and from then on drawing no longer moves that row.
 */
package com.pelratra.android.pricealerts.newpricealerts.decoration

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.ui.recycler.BindingViewHolder
import com.pelratra.android.pricealerts.newpricealerts.items.AbstractPriceAlertViewModel
import com.pelratra.android.pricealerts.newpricealerts.items.SwipeablePriceAlertItem
import com.pelratra.android.pricealerts.newpricealerts.items.SwipeablePriceAlertItem2
import com.pelratra.android.pricealerts.tracking.PriceAlertTracker
import com.pelratra.android.swoodoo.R
import org.koin.java.KoinJavaComponent

class SwipeToDeleteCallback : ItemTouchHelper.Callback() {
    lateinit var recyclerView: RecyclerView

    lateinit var itemTouchHelper: ItemTouchHelper

    /**
     * The tracker is resolved from Koin's global container when this callback is constructed, so
     * Koin has to be started before that.
     */
    private val priceAlertTracker: PriceAlertTracker = KoinJavaComponent.get<PriceAlertTracker>(PriceAlertTracker::class.java)

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = 0
        val swipeFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        val tag = viewHolder.itemView.getTag(BindingViewHolder.MODEL_TAG)
        // Only rows bound to one of these two model types get swipe flags; any other row gets 0,
        // which allows neither dragging nor swiping.
        return if (tag is AbstractPriceAlertViewModel<*> || tag is SwipeablePriceAlertItem2<*>) {
            ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
        } else {
            dragFlags
        }
    }

    /**
     * Returns false because drag flags are always 0 here.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Expects the holder to be a BindingViewHolder whose model is a SwipeablePriceAlertItem;
        // onSwiped reads the model the same way.
        val viewModel = (viewHolder as BindingViewHolder<*>).getModel<SwipeablePriceAlertItem>()!!
        if (!viewModel.isSwiped) {
            // The latest horizontal offset is kept on the model, for example -120f after a
            // leftward swipe of 120 pixels.
            viewModel.currentDx = dX
            // Only the foreground layer moves, revealing the layer behind it
            val foregroundView: View = viewHolder.itemView.findViewById(R.id.frameForeground)
            ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive)
            // This runs on every drawn frame while the row is not yet swiped, so the event is
            // tracked once per frame.
            priceAlertTracker.trackPresentedRemovePriceAlertConfirmation()
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        priceAlertTracker.trackSwipeToDelete()
        (viewHolder as BindingViewHolder<*>).apply {
            getModel<SwipeablePriceAlertItem>()!!.apply {
                // Setting this makes later onChildDraw calls skip drawing, so the foreground stays
                // where the swipe ended.
                isSwiped = true
            }
        }
        // Detaching and re-attaching resets the helper's swipe state
        itemTouchHelper.attachToRecyclerView(null)
        itemTouchHelper.attachToRecyclerView(recyclerView)

    }

    /**
     * Left empty, so nothing on the row's views is reset here when the swipe interaction ends.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {}

    /**
     * Fills both lateinit fields; onSwiped uses them, so this must be called before any swipe
     * happens.
     */
    fun setup(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        itemTouchHelper = ItemTouchHelper(this)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }
}
