/*
 * Shows the list of notification settings and opens the matching settings screen when a row is
 * tapped. The fragment observes two SingleLiveEvents on NotificationsViewModel. Items are handed
 * to onItemsReady, and each NotificationAction is mapped to an explicit Intent for its screen.
 * Content reloads on every onResume, so the rows are rebuilt each time the user comes back from
 * one of those screens.
 */
package com.pelratra.android.notifications

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.pelratra.android.account.trips.flightstatusalerts.TripsFlightStatusAlertsSendersActivity
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.view.BaseListFragment
import com.pelratra.android.notifications.push.PushNotificationActivity
import com.pelratra.android.subscriptions.SubscriptionsActivity
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationsFragment : BaseListFragment<ListItem>() {
    /**
     * Obtained through Koin's viewModel delegate, so it is scoped to this fragment and outlives
     * configuration changes.
     */
    private val viewModel: NotificationsViewModel by viewModel()

    override fun onResume() {
        super.onResume()
        // Reloading on each resume rebuilds the rows from the current sign-in state and
        // preferences.
        viewModel.loadContent()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are tied to viewLifecycleOwner so they detach when the view is destroyed.
        viewModel.items.observe(viewLifecycleOwner, Observer { items -> onItemsReady(items) })
        viewModel.action.observe(viewLifecycleOwner, Observer { action ->
            when (action) {
                NotificationsViewModel.NotificationAction.PUSH_NOTIFICATION -> startNotificationActivity()
                NotificationsViewModel.NotificationAction.EMAILS -> startEmailsActivity()
                NotificationsViewModel.NotificationAction.FLIGHT_TRACKER_SMS -> startFlightTrackerSMSActivity()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        // Safe call because the base onCreateView may return null.
        root?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.elevation_app_surface))
        return root
    }

    private fun startNotificationActivity() {
        val intent = Intent(requireContext(), PushNotificationActivity::class.java)
        startActivity(intent)
    }

    private fun startEmailsActivity() {
        val intent = Intent(requireContext(), SubscriptionsActivity::class.java)
        startActivity(intent)
    }

    private fun startFlightTrackerSMSActivity() {
        val intent = Intent(requireContext(), TripsFlightStatusAlertsSendersActivity::class.java)
        startActivity(intent)
    }
}
