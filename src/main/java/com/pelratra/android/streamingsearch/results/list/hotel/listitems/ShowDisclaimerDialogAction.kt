/*
 * Pending action that, when called, builds a RankingCriteriaDialog from the disclaimer model of
 * the header item reached through the click listener. It shows the dialog on the activity's
 * support fragment manager.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.streamingsearch.results.list.RankingCriteriaDialog

internal class ShowDisclaimerDialogAction(private val activity: NavigationDrawerActivity, private val headerClickListener: DisclaimerHeaderClickListener) : PendingAction {
    override fun call() {
        val dialog = RankingCriteriaDialog.with(headerClickListener.headerItem.disclaimerModel)
        dialog.show(activity.supportFragmentManager, "StreamingSearchResultDisclaimerDialog.TAG")
    }
}
