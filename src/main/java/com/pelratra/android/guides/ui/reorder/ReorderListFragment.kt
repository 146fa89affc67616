/*
 * Base for a tab showing a reorderable RecyclerView. It attaches an ItemTouchHelper driven by
 * ReorderTouchCallback, injects one shared listener into every ReorderItem, and forwards changes
 * to the parent GuideReorderPagerFragment. Long-press drag is off, so a drag begins only when a
 * row reports onDragStart. Each finished gesture then calls onItemsOrderChange. Subclasses decide
 * what an order change and a delete do, and whether position 0 may be a drop target.
 */
package com.pelratra.android.guides.ui.reorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.guides.R
import com.pelratra.android.guides.ui.reorder.items.ReorderItem

abstract class ReorderListFragment : BaseFragment() {
    abstract fun onItemsOrderChange()
    abstract fun onDeleteClick(id: String, entriesCount: Int)
    abstract fun canDragToTheTop():Boolean

    /**
     * A single listener is shared by all rows. A delete click marks the content changed before the
     * subclass handles the delete.
     */
    private val listItemListener = object : ReorderItemListener {
        override fun onDeleteClick(id: String, entriesCount: Int) {
            onContentChanged()
            this@ReorderListFragment.onDeleteClick(id, entriesCount)
        }

        // Linear scan for the first ReorderItem with this id. If its row has no laid-out view
        // holder, such as when it is scrolled off screen, no drag starts.
        override fun onDragStart(id: String) {
            for (i in 0 until adapter.itemCount) {
                val item = adapter.getItem(i)
                if (item is ReorderItem && item.id == id) {
                    val viewHolder = list.findViewHolderForAdapterPosition(i)
                    viewHolder?.let {
                        itemTouchHelper.startDrag(it)
                    }
                    return
                }
            }
        }

        // Only flags the change here. The new order itself is reported through
        // ReorderTouchCallback's completion callback.
        override fun onDragEnd(id: String) {
            onContentChanged()
        }
    }

    lateinit var list: RecyclerView
    val adapter = ItemAdapter<ListItem>()

    lateinit var itemTouchHelper: ItemTouchHelper

    /**
     * Null when the fragment is not hosted by GuideReorderPagerFragment, which turns every forward
     * into a no-op.
     */
    protected val containerFragment get() = parentFragment as? GuideReorderPagerFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.guide_reorder_fragment, container, false)
        list = findViewById(R.id.list) as RecyclerView
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list.setHasFixedSize(true)
        list.adapter = adapter

        // canDragToTheTop() is read once, when the view is created.
        itemTouchHelper = ItemTouchHelper(ReorderTouchCallback(adapter, { onItemsOrderChange() }, canDragToTheTop()))
        itemTouchHelper.attachToRecyclerView(list)
    }

    /**
     * Listeners are injected before updateItems, so rows bound from the new list already carry the
     * callbacks.
     */
    fun setViewModels(viewModels: List<ListItem>) {
        viewModels.forEach {
            if (it is ReorderItem) {
                it.injectCallbacks(listItemListener)
            }
        }
        adapter.updateItems(viewModels)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    fun onContentChanged() {
        containerFragment?.onContentChanged()
    }
}
