/*
 * Show listener for Material bottom sheet dialogs: it finds the sheet container, clears its
 * background and sets the sheet expanded instead of peeking.
 */
package com.pelratra.android.login

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelratra.android.swoodoo.R

internal object DesignBottomSheetShowListener : DialogInterface.OnShowListener {
    // Makes the bottom sheet background transparent and shows the sheet expanded.
    override fun onShow(dialogInterface: DialogInterface) {
        val dialog = dialogInterface as BottomSheetDialog
        // Throws if the dialog is not a BottomSheetDialog or has no design_bottom_sheet view.
        val bottomSheet: FrameLayout = dialog.findViewById(R.id.design_bottom_sheet)!!

        // Fully transparent background.
        bottomSheet.setBackgroundColor(0x00000000)

        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
    }

}
