/*
 * Opens the watchlist alert details screen for a top-cities flight alert. getIntent builds the
 * intent from item.alert through WatchlistAlertDetailsActivity. show starts it for a result under
 * REQUEST_VIEW_ALERT_DETAILS, so the result returns to the NavigationDrawerActivity.
 */
package com.pelratra.android.pricealerts.newpricealerts.actions

import android.content.Context
import android.content.Intent
import android.view.View
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.pricealerts.detail.WatchlistAlertDetailsActivity
import com.pelratra.android.pricealerts.newpricealerts.items.FlightsTopCitiesAlertItem
import com.pelratra.android.swoodoo.R

class WatchlistAlertDetailsAction(override val item: FlightsTopCitiesAlertItem) :
    ListItemAction<FlightsTopCitiesAlertItem> {

    /**
     * Returns null when the context is not a NavigationDrawerActivity, since the intent is built
     * from that activity.
     */
    private fun getIntent(context: Context): Intent? {
        val activity = ContextUtils.castContextTo(context, NavigationDrawerActivity::class.java)
        return activity?.let {
            WatchlistAlertDetailsActivity.buildIntent(it, item.alert)
        }
    }

    override fun show(context: Context, itemView: View?) {
        // The cast is done again here. If it would fail, getIntent has already returned null and
        // nothing starts.
        getIntent(context)?.let { intent ->
            val activity = ContextUtils.castContextTo(context, NavigationDrawerActivity::class.java)
            activity?.startActivityForResult(
                intent, context.resources.getInteger(R.integer.REQUEST_VIEW_ALERT_DETAILS)
            )
        }
    }
}
