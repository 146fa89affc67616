/*
 * Queues display of a SearchModal bottom sheet on the given activity. Running it registers a
 * PendingAction that, when called, shows the modal through the activity's support fragment
 * manager.
 */
package com.pelratra.android.streamingsearch.results.list.sblflight

import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.streamingsearch.model.SearchModal
import com.pelratra.android.streamingsearch.results.list.common.searchmodal.SearchModalBottomSheet

class ShowModalRunnable(private val modal: SearchModal, private val activity: SBLTabbedSearchResultsActivity) : Runnable {
    override fun run() {
        activity.addPendingAction(object : PendingAction {
            override fun call() {
                // The fragment manager is fetched when the action is called, not when run
                // executes.
                val fragmentManager = activity.supportFragmentManager
                SearchModalBottomSheet.show(fragmentManager, modal)
            }
        })
    }
}
