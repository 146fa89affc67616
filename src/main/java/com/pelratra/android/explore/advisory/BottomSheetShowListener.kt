/*
 * Makes a bottom-sheet dialog open fully expanded over a transparent container once it is shown.
 * It keeps no state, so the one instance can be set as the show listener of any BottomSheetDialog.
 */
package com.pelratra.android.explore.advisory

import android.content.DialogInterface
import android.graphics.Color
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelratra.android.swoodoo.R

object BottomSheetShowListener : DialogInterface.OnShowListener {

    /**
     * The cast and the !! throw unless the dialog is a BottomSheetDialog containing the
     * design_bottom_sheet frame.
     */
    override fun onShow(dialogInterface: DialogInterface?) {
        (dialogInterface as BottomSheetDialog)
                .findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                .apply {
                    setBackgroundColor(Color.TRANSPARENT)
                    BottomSheetBehavior.from(this).state = BottomSheetBehavior.STATE_EXPANDED
                }
    }

}
