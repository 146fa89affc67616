package com.pelratra.android.serverselection

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.preferences.site.SitesDialog

/**
 * Opens the server (region) selection over the screen of [Context].
 */
interface ServerSelectionLauncher {
    fun launchServerSelection(context: Context)
}

/**
 * Shows the site list dialog; a context that is not a FragmentActivity has no place for it, so
 * nothing opens.
 */
internal class SitesDialogServerSelectionLauncher : ServerSelectionLauncher {

    override fun launchServerSelection(context: Context) {
        (context as? FragmentActivity)?.let { SitesDialog.showAllowingStateLoss(it.supportFragmentManager) }
    }
}
