/*
 * Adjusts a bottom sheet dialog when it is shown: it clears the container background and forces
 * the expanded state.
 */
package com.pelratra.android.featureannouncement

import android.content.DialogInterface
import android.graphics.Color
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelratra.android.swoodoo.R

internal object BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // The sheet container is looked up at show time; the !! throws if the dialog has no view
        // with that id.
        val sheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        // Set background color on dialogue container to transparent
        sheet.setBackgroundColor(Color.TRANSPARENT)
        // Keep at expanded state
        BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
    }
}
