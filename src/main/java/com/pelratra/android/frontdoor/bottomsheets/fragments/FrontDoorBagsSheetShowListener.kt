/*
 * Installed by FrontDoorBagsBottomSheet.onCreateDialog as the dialog's show listener, so it runs
 * each time that dialog becomes visible. As a stateless object, it is one instance shared by every
 * bags sheet.
 */
package com.pelratra.android.frontdoor.bottomsheets.fragments

import android.content.DialogInterface
import android.graphics.Color
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelratra.android.swoodoo.R

// Clears the sheet's background and shows it fully expanded
internal object FrontDoorBagsSheetShowListener : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        val dialog = di as BottomSheetDialog
        // design_bottom_sheet is the Material frame that holds the sheet content. The !! throws if
        // the dialog layout lacks it.
        val parentLayout = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        parentLayout.setBackgroundColor(Color.TRANSPARENT)

        // Skips the collapsed state so all of the content is visible at once.
        BottomSheetBehavior.from(parentLayout).state = BottomSheetBehavior.STATE_EXPANDED
    }

}
