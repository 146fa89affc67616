/*
 * Asks the user to confirm clearing recent locations and, on OK, closes itself and tells the host
 * context through Callback. onAttach must run before OK is pressed, because it stores the host as
 * the callback; Cancel only closes the dialog.
 */
package com.pelratra.android.smarty

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelratra.android.swoodoo.R

class ClearRecentLocationsDialog : DialogFragment() {

    private lateinit var callBack: Callback

    interface Callback {
        fun clearUsersRecentLocations()
    }

    companion object {
        const val TAG = "ClearRecentLocationsDialog.TAG"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host context does not implement Callback.
        callBack = context as Callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is built.
        val alertDialog = AlertDialog.Builder(activity!!)
                .setMessage(R.string.SMARTY_ACTION_CLEAR_RECENT_LOCATION_CONFIRMATION_MESSAGE)
                .setPositiveButton(R.string.OK) { _, _ ->
                    dismiss()
                    callBack.clearUsersRecentLocations()
                }
                .setNegativeButton(R.string.CANCEL) { _, _ -> dismiss() }
                .create()

        return alertDialog
    }
}
