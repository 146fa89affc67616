/*
 * Bottom sheet confirming that a trip access request was sent. Its layout is set straight on the
 * dialog in setupDialog. Both the close icon and the "got it" button dismiss the sheet and finish
 * the host activity.
 */
package com.pelratra.android.trips.share.dialog

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.ResourceIds.ViewIds
import com.pelratra.android.swoodoo.R

class TripShareRequestSentDialog : BottomSheetDialogFragment() {

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // Inflated with no parent, because the dialog becomes the content's container.
        val contentView = View.inflate(context, R.layout.trip_share_request_sent_dialog, null)
        dialog.setContentView(contentView)

        // Closing also ends the host activity, so the user leaves the request flow completely.
        contentView.findViewById<ImageView>(ViewIds.closeButton).setOnClickListener {
            dismiss()
            activity?.finish()
        }

        contentView.findViewById<Button>(ViewIds.gotItButton).setOnClickListener {
            dismiss()
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "TripShareRequestSentDialog.TAG"
    }
}
