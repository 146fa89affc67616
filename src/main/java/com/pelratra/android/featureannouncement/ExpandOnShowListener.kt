/*
 * Prepares a bottom sheet dialog when it appears by finding the sheet's container view, clearing
 * its background and forcing the sheet open to its expanded state.
 */
package com.pelratra.android.featureannouncement

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelratra.android.swoodoo.R

/**
 * On show listener that makes the bottom sheet background transparent,
 * and always shows the dialog expanded.
 */
internal object ExpandOnShowListener : DialogInterface.OnShowListener {

    /**
     * Works only for a BottomSheetDialog whose container view is present; otherwise the cast or
     * the non-null assertion throws.
     */
    override fun onShow(dialogInterface: DialogInterface?) {
        (dialogInterface as BottomSheetDialog).apply {
            (findViewById<View>(R.id.design_bottom_sheet)!! as FrameLayout).apply {
                setBackgroundColor(Color.TRANSPARENT)

                BottomSheetBehavior.from(this).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
