/*
 * Opens the screen for creating a new watchlist alert. It is started for a result under the
 * REQUEST_CREATE_ALERT code, so the result returns to the hosting NavigationDrawerActivity.
 */
package com.pelratra.android.pricealerts.newpricealerts.actions

import android.content.Context
import android.content.Intent
import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.pricealerts.params.WatchlistAddAlertActivity
import com.pelratra.android.swoodoo.R

/**
 * show never reads item, so it defaults to null.
 */
class WatchlistAddAlertAction(override val item: ListItem? = null) : ListItemAction<ListItem?> {

    private fun getIntent(context: Context): Intent {
        return Intent(context, WatchlistAddAlertActivity::class.java)
    }

    override fun show(context: Context, itemView: View?) {
        val activity = ContextUtils.castContextTo(context, NavigationDrawerActivity::class.java)
        // For other context types, nothing opens.
        if (activity != null) {
            activity.startActivityForResult(
                getIntent(context),
                activity.getIntResource(R.integer.REQUEST_CREATE_ALERT)
            )
        }
    }
}
