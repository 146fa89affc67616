/*
 * Shows a non-cancelable alert dialog with the session-pending layout, registered under a fixed
 * tag so callers can look it up later, for example to dismiss it.
 */
package com.pelratra.android.login.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelratra.android.swoodoo.R

internal class SessionPendingDialog : DialogFragment() {
    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(context, R.layout.session_pending_dialog, null)
        return AlertDialog.Builder(requireContext())
            .setView(view)
            .create()
    }

    companion object {
        private const val TAG = "SessionPendingDialog.TAG"

        @JvmStatic
        fun find(manager: FragmentManager): SessionPendingDialog? {
            // Returns null when no fragment holds the tag.
            return manager.findFragmentByTag(TAG) as SessionPendingDialog?
        }

        @JvmStatic
        fun show(manager: FragmentManager): SessionPendingDialog {
            val sessionPendingDialog = SessionPendingDialog()
            // Back press and outside taps cannot close it, so a caller must dismiss it, for
            // example through find().
            sessionPendingDialog.isCancelable = false
            sessionPendingDialog.show(manager, TAG)
            return sessionPendingDialog
        }
    }
}
