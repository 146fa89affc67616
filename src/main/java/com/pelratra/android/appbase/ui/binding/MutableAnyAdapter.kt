/*
 * Adapter contract for item collections that change after creation; RecyclerBindings accepts only
 * this type for an adapter already set, and feeds new lists through updateItems.
 */
package com.pelratra.android.appbase.ui.binding

abstract class MutableAnyAdapter<T : ListItem> : BaseItemAdapter<T>() {
    abstract fun addItem(position: Int, item: T)

    abstract fun addItem(item: T)

    abstract fun addItems(items: Collection<T>?)

    abstract val items: MutableCollection<T>

    abstract fun moveItem(fromPosition: Int, toPosition: Int)

    abstract fun removeItem(position: Int)

    abstract fun updateItems(items: Collection<T>?)

    companion object {
        const val BUILDER = "builder"
    }
}
