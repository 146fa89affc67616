/*
 * Pending action queued by DisclaimerAction. When call runs, it builds and shows an alert dialog
 * around the already-inflated disclaimer view, with one OK button that has no click listener.
 */
package com.pelratra.android.pricealerts.newpricealerts.actions

import android.view.View
import com.pelratra.android.common.uicomponents.AlertDialogBuilder
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.swoodoo.R

internal class DisclaimerDialogCallback(private val activity: NavigationDrawerActivity, private val dialogView: View) :
    PendingAction {

    override fun call() {
        AlertDialogBuilder.Builder(activity)
            .setView(dialogView)
            .setPositiveButton(R.string.OK, null)
            .show()
    }
}
