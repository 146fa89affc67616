/*
 * Shows a draggable list of reorder items and routes user actions to the enclosing pager fragment.
 * setViewModels gives each Entry item the shared listener before handing the list to the adapter.
 * A drag request from an Entry becomes an ItemTouchHelper drag on that row's view holder, and the
 * ItemTouchCallback gets onItemsOrderChange as its callback. The end of a drag and a delete both
 * notify the pager through onContentChanged. Subclasses choose the delete target and whether items
 * may be dragged to the top.
 */
package com.pelratra.android.guides.ui.reorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.ui.recycler.adapter.DefaultItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.guides.R

abstract class GuideReorderFragment : BaseFragment() {

    /**
     * Null when the fragment is not hosted by a GuideReorderPagerFragment, so every call made
     * through it is skipped then.
     */
    protected val containerFragment: GuideReorderPagerFragment?
        get() = parentFragment as? GuideReorderPagerFragment

    fun onContentChanged() {
        containerFragment?.onContentChanged()
    }

    abstract fun canDragToTheTop(): Boolean

    val adapter: DefaultItemAdapter<ListItem> = DefaultItemAdapter()

    private val listItemListener = object : GuideReorderItem.ListItemListener {
        override fun onDragStart(entryId: String) {
            val position = adapter.itemCount
            if (position >= 0) {
                // Scans adapter positions for the Entry with this id; if that row is not bound on
                // screen, findViewHolderForAdapterPosition returns null and no drag starts.
                for (i in 0 until position) {
                    (adapter.getItem(i) as? GuideReorderItem.Entry)?.let { entry ->
                        if (entry.id == entryId) {
                            val viewHolder = list.findViewHolderForAdapterPosition(i)
                            if (viewHolder != null) {
                                itemTouchHelper.startDrag(viewHolder)
                            }
                            return
                        }
                    }
                }
            }
        }

        override fun onDragEnd(entryId: String) {
            onContentChanged()
        }

        override fun onDeleteClick(entryId: String, entriesCount: Int) {
            onContentChanged()
            this@GuideReorderFragment.onDeleteClick(entryId, entriesCount)
        }
    }

    abstract fun onDeleteClick(id: String, entriesCount: Int)

    abstract fun onItemsOrderChange()

    lateinit var list: RecyclerView
    lateinit var itemTouchHelper: ItemTouchHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mRootView = inflater.inflate(R.layout.guide_reorder_fragment, container, false)
        list = findViewById(R.id.list)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list.setHasFixedSize(true)
        list.adapter = adapter
        // Relies on list being set in onCreateView; canDragToTheTop is read only once here, when
        // the view is created.
        itemTouchHelper = ItemTouchHelper(ItemTouchCallback(adapter, { onItemsOrderChange() }, canDragToTheTop()))
        itemTouchHelper.attachToRecyclerView(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /*
     * List of items to display
     */
    fun setViewModels(viewModels: List<ListItem>) {
        for (vm in viewModels) {
            if (vm is GuideReorderItem.Entry) {
                vm.injectCallbacks(listItemListener)
            }
        }
        adapter.updateItems(viewModels)
    }

}
