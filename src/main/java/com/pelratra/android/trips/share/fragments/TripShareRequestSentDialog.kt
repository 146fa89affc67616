/*
 * Confirmation sheet that inflates its own layout in setupDialog and wires two buttons. Both the
 * close icon and the got-it button dismiss the sheet and then finish the host activity, so either
 * one ends the flow.
 */
package com.pelratra.android.trips.share.fragments

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.ResourceIds
import com.pelratra.android.swoodoo.R

class TripShareRequestSentDialog : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "TripShareRequestSentDialog.TAG"
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.trip_share_request_sent_dialog, null)
        dialog.setContentView(contentView)

        contentView.findViewById<ImageView>(ResourceIds.ViewIds.closeButton).setOnClickListener {
            dismiss()
            // The safe call skips finishing when the fragment is no longer attached to an
            // activity.
            activity?.finish()
        }

        contentView.findViewById<Button>(ResourceIds.ViewIds.gotItButton).setOnClickListener {
            dismiss()
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
