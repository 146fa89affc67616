/*
 * Pending action that, when called, shows a long Snackbar on the given view with the
 * no-browser-available message.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.swoodoo.R

internal class NoBrowserSnackbarAction(private val view: View) : PendingAction {
    override fun call() {
        Snackbar.make(view, R.string.TRIPS_NOTES_NO_BROWSER_AVAILABLE, Snackbar.LENGTH_LONG).show()
    }
}
