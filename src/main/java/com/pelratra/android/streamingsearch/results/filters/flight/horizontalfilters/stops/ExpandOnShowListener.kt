/*
 * Acts as a show listener for Material bottom sheet dialogs: it finds the sheet's container view
 * by the library's id and drives it through BottomSheetBehavior.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.stops

import android.content.DialogInterface
import android.graphics.Color
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelratra.android.swoodoo.R

/**
 * Clears the bottom sheet's background and expands it fully when the dialog is shown.
 */
internal object ExpandOnShowListener : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // Only a BottomSheetDialog may be given this listener; any other dialog makes this cast
        // throw ClassCastException.
        val dialog = di as BottomSheetDialog
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
        // If the lookup above returns null, both the background change and the expansion are
        // skipped without error.
        bottomSheet?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
    }
}
