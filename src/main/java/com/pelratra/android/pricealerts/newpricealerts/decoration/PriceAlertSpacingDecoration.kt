/*
 * Gives price alert rows a small bottom gap and every other row no offsets, choosing by the model
 * stored in the row view's tag.
 */
package com.pelratra.android.pricealerts.newpricealerts.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.recycler.BindingViewHolder
import com.pelratra.android.pricealerts.newpricealerts.items.AbstractPriceAlertViewModel
import com.pelratra.android.pricealerts.newpricealerts.items.CreatePriceAlertItem
import com.pelratra.android.pricealerts.newpricealerts.items.SwipeablePriceAlertItem2
import com.pelratra.android.swoodoo.R

class PriceAlertSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // The gap is read from the gap_xx_small dimension resource in pixels on each call, so it
        // follows the current display density.
        val gap: Int = parent.context.resources.getDimensionPixelSize(R.dimen.gap_xx_small)
        // All four sides are zeroed first, so any row whose model matches no branch below ends up
        // with no spacing at all.
        outRect.run {
            top = 0
            bottom = 0
            left = 0
            right = 0
        }
        // The row's bound model comes from the item view's tag under MODEL_TAG; a null tag or one
        // that is not a ListItem keeps every offset at zero.
        parent.getChildViewHolder(view).itemView.getTag(BindingViewHolder.MODEL_TAG).run {
            if (this is ListItem) {
                // The when takes the first matching branch, so CreatePriceAlertItem is tested
                // before the price alert model types.
                when (this) {
                    is CreatePriceAlertItem -> outRect.apply {
                        bottom = 0
                    }
                    is AbstractPriceAlertViewModel<*> -> outRect.apply {
                        bottom = gap
                    }
                    is SwipeablePriceAlertItem2<*> -> outRect.apply {
                        bottom = gap
                    }
                }
            }
        }
    }
}
