/*
 * List item that gets its view and position on binding; unbinding does nothing by default.
 */
package com.pelratra.android.appbase.ui.binding

import android.view.View

interface BoundItem : ListItem {
    fun onBound(itemView: View?, itemPosition: Int)
    fun onUnbound() {
        // no-op
    }

    override fun getBindingGenerator(): ListItem.BindingGenerator?
}
