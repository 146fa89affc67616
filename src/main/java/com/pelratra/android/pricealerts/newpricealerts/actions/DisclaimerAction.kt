/*
 * Shows a disclaimer dialog about price alert fares, with the brand name filled into its tip text.
 * show inflates the layout and sets the text at once. It does not show the dialog itself but
 * queues DisclaimerDialogCallback on the activity as a pending action.
 */
package com.pelratra.android.pricealerts.newpricealerts.actions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.swoodoo.R

/**
 * show never reads item, so it defaults to null.
 */
class DisclaimerAction(override val item: ListItem? = null) : ListItemAction<ListItem?> {
    override fun show(context: Context, itemView: View?) {
        val activity = ContextUtils.castContextTo(context, NavigationDrawerActivity::class.java)
        // For any other context type, show does nothing.
        if (activity != null) {
            val dialogView = LayoutInflater.from(activity).inflate(R.layout.price_alerts_disclaimer_dialog, null)
            val textView = dialogView.findViewById<TextView>(R.id.price_alerts_disclaimer_dialog_tip)
            textView.text = activity.getString(
                R.string.FAREALERT_INFO_FARES,
                activity.getString(R.string.BRAND_NAME)
            )
            activity.addPendingAction(DisclaimerDialogCallback(activity, dialogView))
        }
    }
}
