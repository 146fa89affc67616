/*
 * Adapter that serves items from a list given at construction, using each position as a direct
 * index.
 */
package com.pelratra.android.appbase.ui.binding

class ListItemAdapter<T : ListItem>(
    private val items: List<T>
) : BaseItemAdapter<T>() {
    override fun getItem(position: Int): T {
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
