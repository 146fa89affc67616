/*
 * Shows an unexpected-error alert with a title taken from the arguments. One button opens the
 * feedback screen and the other defers to the inherited handleClose.
 */
package com.pelratra.android.errors

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.pelratra.android.dialogs.UnexpectedErrorDialog
import com.pelratra.android.setting.feedback.FeedbackActivity
import com.pelratra.android.swoodoo.R

class AllBrandsUnexpectedErrorDialog : UnexpectedErrorDialog() {

	private fun openFeedback() {
		startActivity(Intent(activity, FeedbackActivity::class.java))
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// Uses UNEXPECTED_ERROR_TITLE when the key is absent. The arguments bundle itself must
		// exist, or the !! throws.
		val titleId = arguments!!.getInt("UnexpectedErrorDialog.ARG_TITLE_ID", R.string.UNEXPECTED_ERROR_TITLE)

		return AlertDialog.Builder(activity!!)
				.setTitle(titleId)
				.setMessage(R.string.UNEXPECTED_ERROR_BODY)
				.setPositiveButton(R.string.SEARCH_FORBIDDEN_FEEDBACK_BUTTON) { _, _ -> openFeedback() }
				.setNegativeButton(R.string.CLOSE) { _, _ -> handleClose() }.create()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

}
