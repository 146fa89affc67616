/*
 * Shows a plain offline alert with a title and message. When hasSettings passes, it offers a
 * settings button and a close button; otherwise it offers a single OK button.
 */
package com.pelratra.android.errors

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.pelratra.android.dialogs.NoInternetDialog
import com.pelratra.android.swoodoo.R

class MomondoNoInternetDialog : NoInternetDialog() {
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val builder = AlertDialog.Builder(context!!)
		builder.setTitle(R.string.NO_INTERNET_CONNECTIVITY_TITLE)
				.setMessage(R.string.NO_INTERNET_CONNECTIVITY)
		// Buttons given a null listener simply dismiss the dialog when tapped.
		if (hasSettings()) {
			builder.setPositiveButton(R.string.GO_TO_SETTINGS) { _, _ -> startActivity(settingsIntent()) }
					.setNegativeButton(R.string.CLOSE, null)
		} else {
			builder.setPositiveButton(R.string.OK, null)
		}
		return builder.create()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
