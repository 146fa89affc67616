/*
 * Shown-listener for bottom sheet dialogs: when the dialog shows, it finds the sheet's frame,
 * clears its background and sets its behavior to expanded, so the sheet opens fully.
 */
package com.pelratra.android.cashback

import android.content.DialogInterface
import android.graphics.Color
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelratra.android.swoodoo.R

internal object BottomSheetExpandListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // Works only on a BottomSheetDialog that holds this view, or the cast or the !! throws.
        val bottomSheet = (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        // Clear the default sheet background.
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        BottomSheetBehavior.from(bottomSheet).run {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
