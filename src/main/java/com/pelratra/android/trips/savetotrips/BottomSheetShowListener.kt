/*
 * Runs when a dialog is shown: it makes the Material bottom sheet container transparent and forces
 * it fully expanded. SavedItemsBottomSheetDialog installs it from onCreateDialog.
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
 * Removes the background which may be applied by the theme and expands the dialog container.
 */
internal object BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // The cast throws ClassCastException if this listener is attached to anything other than a
        // BottomSheetDialog.
        val bottomSheetDialog = di as BottomSheetDialog

        // If the dialog has no design_bottom_sheet view, the !! on the next line throws.
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
        bottomSheet!!.setBackgroundColor(Color.TRANSPARENT)
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Without this, the sheet would open at the behavior's collapsed peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
