/*
 * Binds an inbox subscription row by handing the item's subscription and listener to the
 * refresh-email-connection view inside it; with a null item the view keeps whatever it was last
 * given.
 */
package com.pelratra.android.trips.details.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.R
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.trips.details.timeline.InboxSubscriptionItem
import com.pelratra.android.trips.views.TripsRefreshEmailConnectionView

class RefreshEmailConnectionViewHolder(view: View) : RecyclerView.ViewHolder(view), Bindable<InboxSubscriptionItem> {

    override fun bindTo(data: InboxSubscriptionItem?) {
        if (data != null) {
            (itemView.findViewById<View>(R.id.refreshEmailConnectionView) as TripsRefreshEmailConnectionView).setListener(data.subscription, data.listener)
        }
    }

}
