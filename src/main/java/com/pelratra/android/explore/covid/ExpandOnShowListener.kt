/*
 * Makes a bottom sheet dialog show fully expanded on a transparent container, so only the
 * content's own background is visible. It is a stateless singleton meant to be set as a dialog's
 * show listener.
 */
package com.pelratra.android.explore.covid

import android.content.DialogInterface
import android.graphics.Color
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelratra.android.swoodoo.R

internal object ExpandOnShowListener : DialogInterface.OnShowListener {
	override fun onShow(di: DialogInterface?) {
		// Throws ClassCastException for any dialog that is not a BottomSheetDialog.
		val sheetDialog = di as BottomSheetDialog

		// retrieve the bottom sheet
		val bottomSheet = sheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)

		// make the container transparent
		bottomSheet!!.setBackgroundColor(Color.TRANSPARENT)

		// expand the sheet fully
		val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
		bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
	}
}
