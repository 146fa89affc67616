package com.pelratra.android.trips.emailsync

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.tracking.ConnectInboxSource
import com.pelratra.android.trips.util.EmailSyncStrings

/**
 * Invites the user, from the trips settings, to connect an inbox. Connecting runs in
 * TripsConnectYourInboxActivity; the dialog stays until it returns, then tells the fragment that
 * showed it when an inbox was connected.
 */
class EmailSyncDialog : DialogFragment() {

    /**
     * Implemented by the fragment that shows the dialog.
     */
    interface Listener {
        fun onInboxConnected()
    }

    private val connectInbox = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            (parentFragment as? Listener)?.onInboxConnected()
        }
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(EmailSyncStrings.getEmailSyncTitleText())
            .setMessage(EmailSyncStrings.getEmailSyncShortPromoText())
            .setPositiveButton(EmailSyncStrings.getEmailSyncButtonText(), null)
            .setNegativeButton(R.string.CANCEL, null)
            .create()
        // The positive button starts the connection without closing the dialog, which receives
        // the result.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { startConnecting() }
        }
        return dialog
    }

    private fun startConnecting() {
        val forceGoogleSync = requireArguments().getBoolean(KEY_FORCE_GOOGLE_SYNC, false)
        connectInbox.launch(TripsConnectYourInboxActivity.newIntent(requireContext(), ConnectInboxSource.ACCOUNT, forceGoogleSync))
    }

    companion object {
        private const val TAG = "EmailSyncDialog.TAG"
        private const val KEY_FORCE_GOOGLE_SYNC = "EmailSyncDialog.KEY_FORCE_GOOGLE_SYNC"

        /**
         * @param forceGoogleSync true to reconnect an expired Gmail connection right away
         */
        @JvmStatic
        @JvmOverloads
        fun show(fragmentManager: FragmentManager, forceGoogleSync: Boolean = false) {
            EmailSyncDialog().apply {
                arguments = Bundle().apply { putBoolean(KEY_FORCE_GOOGLE_SYNC, forceGoogleSync) }
            }.show(fragmentManager, TAG)
        }
    }
}
