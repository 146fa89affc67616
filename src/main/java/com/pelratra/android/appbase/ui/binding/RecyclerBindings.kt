/*
 * Binds an item list to a RecyclerView, installing an adapter on first use and then passing each
 * non-null list to it through updateItems.
 */
package com.pelratra.android.appbase.ui.binding

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.core.util.ContextUtils

object RecyclerBindings {
    @JvmStatic
    fun bindAdapterItems(
        recyclerView: RecyclerView, items: List<ListItem>?, adapterToSet: ItemAdapter<ListItem>?
    ) {
        // A supplied adapter is installed only when none is set yet; later calls ignore it.
        if (adapterToSet != null && recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapterToSet)
        } else if (recyclerView.getAdapter() == null) {
            var owner: LifecycleOwner? = null
            var adapter: ItemAdapter<ListItem> = ItemAdapter()
            try {
                // Any failure to treat the context as a LifecycleOwner is swallowed, so the
                // adapter gets a null owner.
                owner = ContextUtils.castContextTo<LifecycleOwner>(recyclerView.getContext(), LifecycleOwner::class.java)
            } catch (ignored: Exception) {
            }
            adapter.setLifecycleOwner(owner)

            recyclerView.setAdapter(adapter)
        } else if (recyclerView.getAdapter() !is MutableAnyAdapter<*>) {
            throw IllegalStateException("The recycler view must be using a MutableAnyAdapter")
        }
        // A null list leaves the adapter's current contents untouched.
        if (items != null) {
            (recyclerView.getAdapter() as MutableAnyAdapter<ListItem>).updateItems(items)
        }
    }
}
