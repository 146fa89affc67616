/*
 * View holder that sets up a data binding for its item view and reads back a model stored on the
 * view as a tag.
 */
package com.pelratra.android.appbase.ui.recycler

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.R

class BindingViewHolder<T : ViewDataBinding>(itemView: View, val variableId: Int) :
    RecyclerView.ViewHolder(itemView) {

    val dataBinding: T? = DataBindingUtil.bind(itemView)

    companion object {
        // JvmField exposes these tag ids to Java callers as plain static fields.
        @JvmField
        val LAYOUT_TAG = R.id.binding_viewholder_layout_id
        @JvmField
        val MODEL_TAG = R.id.binding_viewholder_content_model
    }

    fun <T> getModel(): T? {
        // Returns null when no model tag has been set.
        return itemView.getTag(MODEL_TAG) as? T
    }
}
