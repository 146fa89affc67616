package com.pelratra.android.guides.ui.reorder.items

import android.view.MotionEvent
import android.view.View
import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.guides.ui.reorder.ReorderItemListener

/**
 * Implementation of [BaseObservable] to represent an item on the guide reorder screen.
 */
internal abstract class ReorderItem(val id: String) : BaseObservable(), ListItem {

    // Starts dragging this item on touch down and ends the drag when the gesture is cancelled.
    val onTouchListener: View.OnTouchListener = View.OnTouchListener { _, event: MotionEvent ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> callbacks.onDragStart(id)
            MotionEvent.ACTION_CANCEL -> callbacks.onDragEnd(id)
        }
        // Returns true for every action, so this view consumes the whole gesture.
        true
    }

    /**
     * Must be set through injectCallbacks before any touch or delete click, or the lateinit access
     * throws.
     */
    lateinit var callbacks: ReorderItemListener

    fun injectCallbacks(callbacks: ReorderItemListener): ReorderItem = apply {
        this.callbacks = callbacks
    }

    abstract override fun getBindingGenerator(): ListItem.BindingGenerator

    /**
     * A single entry counts as one; sections override this with their own count.
     */
    open val entriesCount: Int
        get() = 1

    fun onDeleteClick() {
        callbacks.onDeleteClick(id, entriesCount)
    }
}
