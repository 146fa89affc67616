/*
 * Shows a session-invalid alert whose positive button opens the login and signup screen in log-in
 * mode and whose negative button only closes the alert. When Feature_Server_NoPersonalData is on,
 * a dismissal is requested before the dialog is built and returned.
 */
package com.pelratra.android.errors

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.pelratra.android.dialogs.SessionInvalidDialog
import com.pelratra.android.features.FeaturesManager
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.swoodoo.R

class AllBrandsSessionInvalidDialog : SessionInvalidDialog() {
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val ff = FeaturesManager.get()
		if (ff.Feature_Server_NoPersonalData()) {
			dismissAllowingStateLoss()
		}
		val hostActivity = activity!!
		val builder = AlertDialog.Builder(hostActivity)
		builder.setTitle(R.string.LOGGEDIN_SESSION_INVALID_TITLE).setMessage(R.string.LOGGEDIN_SESSION_INVALID).setPositiveButton(R.string.LOGIN) { _, _ ->
			val activity = activity
			if (activity != null) {
				LoginSignupActivity.showLoginSignup(activity, LoginSignupVariant.LOG_IN)
			}
		}.setNegativeButton(R.string.IGNORE, null)
		return builder.create()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
