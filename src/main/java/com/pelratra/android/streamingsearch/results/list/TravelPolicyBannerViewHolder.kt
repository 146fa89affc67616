/*
 * Binds a travel policy banner row in a RecyclerView by showing the banner subtitle and attaching
 * a click listener. On tap, the listener queues a pending action on the hosting activity, and that
 * action opens the travel policy dialog with the banner's subtitle and items and then records an
 * approver tracking click.
 */
package com.pelratra.android.streamingsearch.results.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.ResourceIds.ViewIds
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.uicomponents.FitTextView
import com.pelratra.android.k4b.TravelPolicyBanner
import com.pelratra.android.k4b.tracking.ApproverTracker
import com.pelratra.android.streamingsearch.results.list.common.travelpolicy.TravelPolicyDialogFragment

class TravelPolicyBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Bindable<TravelPolicyBanner> {

    override fun bindTo(banner: TravelPolicyBanner) {
        // The view is looked up on every bind, and a FitTextView is used through its TextView
        // type.
        val subtitleTextView: TextView = itemView.findViewById<FitTextView>(ViewIds.subtitle)
        subtitleTextView.text = banner.subtitle
        // A fresh listener is set on each bind, so a recycled row opens the dialog for the banner
        // it shows now.
        itemView.setOnClickListener(BannerClickListener(this, banner))
    }

    private class BannerClickListener(private val viewHolder: TravelPolicyBannerViewHolder, private val banner: TravelPolicyBanner) : View.OnClickListener {
        override fun onClick(view: View) {
            val context = viewHolder.itemView.context
            // The cast assumes the row's context is a BaseActivity; any other context throws
            // ClassCastException on click.
            val activity = context as BaseActivity
            // The dialog and tracking run inside the pending action, not directly in onClick, so
            // they happen whenever the activity executes it.
            activity.addPendingAction(PendingAction {
                TravelPolicyDialogFragment.Companion.show(activity.supportFragmentManager, banner.subtitle, banner.items)
                org.koin.java.KoinJavaComponent.get<ApproverTracker>(ApproverTracker::class.java).trackTravelPolicyClick()
            })
        }
    }
}
