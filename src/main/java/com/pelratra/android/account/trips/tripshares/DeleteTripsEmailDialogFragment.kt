/*
 * Confirms removing an email address that shares trips with the user, with a checkbox that also
 * deletes that user's trips. showWith passes the address in the fragment arguments and does
 * nothing while a fragment with the same tag is already registered, so repeated taps do not stack
 * dialogs. On confirm, the address and the checkbox state go to the hosting
 * TripsSharesWithMeActivity; cancel only dismisses.
 */
package com.pelratra.android.account.trips.tripshares

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelratra.android.common.uicomponents.AlertDialogBuilder
import com.pelratra.android.swoodoo.R

class DeleteTripsEmailDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.trips_remove_email_dialog, null)
        val checkBox = view.findViewById<CheckBox>(R.id.checkBox)
        // The arguments are only set by showWith and are restored with the fragment after
        // recreation, so the address survives rotation.
        val email = arguments!!.getString(KEY_EMAIL)
        checkBox.text = getString(R.string.TRIPS_USERS_WHO_SHARE_TRIPS_WITH_YOU_DELETE_TRIPS_FROM_USER, email)
        return AlertDialogBuilder.Builder(context!!)
            .setView(view)
            .setTitle(R.string.TRIPS_USERS_WHO_SHARE_TRIPS_WITH_YOU_DELETE_EMAIL_TITLE)
            .setMessage(getString(R.string.TRIPS_USERS_WHO_SHARE_TRIPS_WITH_YOU_DELETE_EMAIL_EXPLANATION, email))
            .setNegativeButton(R.string.CANCEL, null)
            .setPositiveButton(R.string.TRIPS_USERS_WHO_SHARE_TRIPS_WITH_YOU_DELETE_EMAIL_CONFIRMATION_BUTTON
            ) { dialog, id -> (activity as TripsSharesWithMeActivity).deleteEmailThatSharesTripsWithMe(email!!, checkBox.isChecked) }
            .create()
    }

    companion object {
        private val TAG = "DeleteTripsEmailDialogFragment.TAG"
        private val KEY_EMAIL = "DeleteTripsEmailDialogFragment.KEY_EMAIL"

        fun showWith(fm: FragmentManager, email: String?) {
            if (fm.findFragmentByTag(TAG) == null) {
                val args = Bundle()
                args.putString(KEY_EMAIL, email)
                val dialog = DeleteTripsEmailDialogFragment()
                dialog.arguments = args
                dialog.show(fm, TAG)
            }
        }
    }
}
