/*
 * Shifts the adapter's first item right so that a row of items narrow enough to fit the parent's
 * width ends up centered; other items get no offset.
 */
package com.pelratra.android.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CenteredFirstItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        if (childAdapterPosition == 0 && view.width > 0) {
            val horizontalPadding = view.width + view.paddingStart + view.paddingEnd
            // Each item is assumed to take one slot of its width plus padding, and the +1 lets a
            // partly visible item count.
            val maxVisibleItems = (parent.width / horizontalPadding) + 1
            // Center the items only when they all fit in the parent
            if (state.itemCount <= maxVisibleItems) {
                // For example, a 1000 px parent with 200 px slots and three items gives a left
                // offset of (1000 - 600) / 2 = 200.
                outRect.set((parent.width - (adapter.itemCount * horizontalPadding)) / 2, 0, 0, 0)
            }
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }
}
