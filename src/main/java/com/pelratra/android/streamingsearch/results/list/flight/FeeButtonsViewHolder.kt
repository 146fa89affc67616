/*
 * Binds a banner row that holds a nested list of fee buttons. The buttons and the dismissed flag
 * come from the hosting context, not from the bound FlightFeesBanner. The close button reports
 * dismissal to that same host, and any later bind then clears the nested list.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.swoodoo.R

class FeeButtonsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Bindable<FlightFeesBanner> {

    private val feeButtonsAdapter: ItemAdapter<ListItem> = ItemAdapter()

    /**
     * The item's context must implement BagsAndFeesCallbacks; it is cast again on every access
     * and throws otherwise.
     */
    private val host: BagsAndFeesCallbacks
        get() = itemView.context as BagsAndFeesCallbacks

    init {
        // The nested adapter is attached once per holder, so each bind only swaps its items.
        itemView.findViewById<RecyclerView>(R.id.feeButtons).adapter = feeButtonsAdapter
        itemView.findViewById<View>(R.id.close).setOnClickListener { host.bagsAndFeesBannerDismissed() }
    }

    override fun bindTo(data: FlightFeesBanner) {
        // Set again on every bind because the holder may be rebound; it becomes null when the
        // context is not a LifecycleOwner.
        feeButtonsAdapter.lifecycleOwner = itemView.context as? LifecycleOwner
        // The data argument is not read; the host alone decides what is shown.
        val items = if (host.isBagsAndFeesBannerDismissed) emptyList() else host.bagsAndFeesItems
        feeButtonsAdapter.updateItems(items)
    }
}
