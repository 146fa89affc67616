/*
 * Turns a tap on the disclaimer header into a ShowDisclaimerDialogAction queued on the hosting
 * NavigationDrawerActivity; if castContextTo yields null, the tap does nothing.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.view.View
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils

internal class DisclaimerHeaderClickListener(internal val headerItem: DisclaimerHeaderItem) : View.OnClickListener {
    override fun onClick(view: View) {
        ContextUtils.castContextTo(view.context, NavigationDrawerActivity::class.java)?.let {
            it.addPendingAction(ShowDisclaimerDialogAction(it, this))
        }
    }
}
