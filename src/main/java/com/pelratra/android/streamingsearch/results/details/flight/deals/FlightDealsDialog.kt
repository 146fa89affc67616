/*
 * Shows a dialog that explains the private-deal and exclusive-rate badges. show() hands the work
 * to the activity through addPendingAction. When that action runs, it creates and shows a new
 * dialog under a fixed tag only if no fragment with that tag is found. onCreateDialog inflates the
 * overlay, inserts the brand name into both badge descriptions, and wraps the layout in an
 * AlertDialogBuilder dialog.
 */
package com.pelratra.android.streamingsearch.results.details.flight.deals

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelratra.android.common.uicomponents.AlertDialogBuilder
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.swoodoo.R

class FlightDealsDialog : DialogFragment() {

    companion object {

        private const val TAG = "FlightDealsDialog.TAG"

        /**
         * This cast returns null when nothing has the tag, but a fragment of another type under
         * the same tag would throw ClassCastException.
         */
        private fun findWith(fm: FragmentManager): FlightDealsDialog? = fm.findFragmentByTag(TAG) as FlightDealsDialog?

        fun show(activity: NavigationDrawerActivity) {
            // The lookup and show run inside the action given to addPendingAction, not at the
            // moment show() is called.
            activity.addPendingAction {
                val fm = activity.supportFragmentManager
                if (findWith(fm) == null) {
                    FlightDealsDialog().show(fm, TAG)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layout = LayoutInflater.from(context) .inflate(R.layout.streamingsearch_flight_deals_overlay, null, false)
        // Dismissing this way does not throw if the activity has already saved its state.
        layout.findViewById<View>(R.id.closeButton).setOnClickListener { dismissAllowingStateLoss() }
        // Each description string is a format that takes the brand name as its argument.
        layout.findViewById<TextView>(R.id.privateDealBadgeDescription).text = getString(R.string.FLIGHTS_PRIVATE_DEAL_BADGE_DESCRIPTION, getString(R.string.BRAND_NAME))
        layout.findViewById<TextView>(R.id.exclusiveBadgeDescription).text = getString(R.string.FLIGHTS_EXCLUSIVE_RATE_BADGE_DESCRIPTION, getString(R.string.BRAND_NAME))

        return AlertDialogBuilder.Builder(requireActivity())
            .setView(layout)
            .create()
    }
}
