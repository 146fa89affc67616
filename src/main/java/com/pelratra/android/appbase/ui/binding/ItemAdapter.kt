package com.pelratra.android.appbase.ui.binding

/**
 * The mutable list adapter: it keeps its own copy of the items and tells the recycler view about
 * every change.
 */
open class ItemAdapter<T : ListItem> @JvmOverloads constructor(
    items: Collection<T> = ArrayList(),
    private val diffCallback: ((List<T>, List<T>) -> androidx.recyclerview.widget.DiffUtil.Callback)? = null
) : MutableAnyAdapter<T>() {

    override val items: MutableList<T> = ArrayList(items)

    override fun getItem(position: Int): T {
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun addItem(position: Int, item: T) {
        items.add(position, item)
        notifyItemInserted(position)
    }

    override fun addItem(item: T) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    override fun addItems(items: Collection<T>?) {
        if (items.isNullOrEmpty()) {
            return
        }
        val start = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    override fun moveItem(fromPosition: Int, toPosition: Int) {
        items.add(toPosition, items.removeAt(fromPosition))
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun updateItems(items: Collection<T>?) {
        val oldItems = ArrayList(this.items)
        this.items.clear()
        if (items != null) {
            this.items.addAll(items)
        }
        // With a diff callback only the changed rows are redrawn
        diffCallback?.let { androidx.recyclerview.widget.DiffUtil.calculateDiff(it(oldItems, this.items)).dispatchUpdatesTo(this) }
            ?: notifyDataSetChanged()
    }
}
