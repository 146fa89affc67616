/*
 * Base DiffUtil callback that keeps the old and new lists and reports their sizes; subclasses
 * still supply the item and content comparisons.
 */
package com.pelratra.android.appbase.ui.binding

import androidx.recyclerview.widget.DiffUtil

abstract class ListDiffCallback<T : ListItem> : DiffUtil.Callback {
    protected val oldList: List<T>
    protected val newList: List<T>

    constructor(oldList: List<T>, newList: List<T>) : super() {
        this.oldList = oldList
        this.newList = newList
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }
}
