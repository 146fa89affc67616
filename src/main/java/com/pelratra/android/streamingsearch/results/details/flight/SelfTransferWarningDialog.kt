/*
 * Shows a self-transfer warning in an AlertDialog whose custom layout's close and primary buttons
 * both dismiss it.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelratra.android.swoodoo.R

/**
 * A DialogFragment which displays a self-transfer warning.
 */
class SelfTransferWarningDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(context, R.layout.self_transfer_warning_dialog, null)
        // dismissAllowingStateLoss avoids the exception dismiss would throw after the host's state
        // is saved.
        view.findViewById<View>(R.id.close)?.setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<View>(R.id.primaryButton)?.setOnClickListener { dismissAllowingStateLoss() }
        // Throws if the fragment is not attached when the dialog is created.
        return AlertDialog.Builder(context!!)
            .setView(view)
            .create()
    }

    companion object {
        const val TAG = "SelfTransferWarningDialog.TAG"
    }
}
