/*
 * Hands the item's subscription and listener to the TripsRefreshEmailConnectionView inside the
 * row.
 */
package com.pelratra.android.trips.summaries.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.ResourceIds.ViewIds
import com.pelratra.android.trips.summaries.adapters.items.TripsRefreshEmailConnectionItem
import com.pelratra.android.trips.views.TripsRefreshEmailConnectionView

class RefreshConnectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Bindable<TripsRefreshEmailConnectionItem?> {

    override fun bindTo(item: TripsRefreshEmailConnectionItem?) {
        // A null item leaves the view as it is. A non-null item whose subscription or listener is
        // null throws NullPointerException from the !! operators.
        item?.let {
            val emailConnectionView: TripsRefreshEmailConnectionView = itemView.findViewById(ViewIds.refreshEmailConnectionView)
            emailConnectionView.setListener(it.subscription!!, it.listener!!)
        }
    }
}
