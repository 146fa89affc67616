/*
 * Used as the cabin class sheet's show listener, it makes the Material sheet container transparent
 * so only the inflated layout's own background is seen, and expands the sheet fully when it first
 * appears.
 */
package com.pelratra.android.frontdoor.bottomsheets

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelratra.android.swoodoo.R

internal object CabinClassShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        val d = dialogInterface as BottomSheetDialog

        // Throws if the dialog lacks a design_bottom_sheet view, because the result is forced
        // non-null on the next statement.
        val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?

        bottomSheet!!.setBackgroundColor(Color.TRANSPARENT)

        val behavior = BottomSheetBehavior.from<FrameLayout>(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

}
