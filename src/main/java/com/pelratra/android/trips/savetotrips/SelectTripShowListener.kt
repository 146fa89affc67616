/*
 * Used as the show listener by SelectTripBottomSheetDialog. It clears the bottom sheet container's
 * background and expands it, taking the same steps as BottomSheetShowListener.
 */
package com.pelratra.android.trips.savetotrips

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelratra.android.swoodoo.R

/**
 * Clears the background of the dialog container and expands it.
 */
internal object SelectTripShowListener : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {

        val bottomSheetDialog = di as BottomSheetDialog

        // findViewById returns null when the dialog lacks a design_bottom_sheet view, and the !!
        // below then throws.
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
        bottomSheet!!.setBackgroundColor(Color.TRANSPARENT)

        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Set once the dialog is shown, so the sheet opens fully expanded.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
