/*
 * Shows the trip settings screen bound to AccountTripsSettingsPwCViewModel and turns that view
 * model's one-shot commands into navigation, web views, calendar intents, clipboard copies and the
 * email sync dialog. Settings are reloaded with readSettings(false) in two cases: when navigation
 * lands on the settingsFragment destination, and after an email sync succeeds. That success goes
 * from onInboxConnected through the activity-scoped view model's event and back into this
 * fragment's observer. The destination listener is attached only between onStart and onStop, and
 * the binding exists only between onCreateView and onDestroyView.
 */
package com.pelratra.android.account.trips.pwc

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.R
import com.pelratra.android.account.trips.AccountTripsViewModel
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.util.ClipboardUtils
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.databinding.AccountTripsSettingsPwcBinding
import com.pelratra.android.trips.emailsync.EmailSyncDialog
import com.pelratra.android.trips.models.preferences.TripsPreferencesInboxSubscription
import com.pelratra.android.trips.models.preferences.TripsPreferencesNewTripShare
import com.pelratra.android.web.WebViewActivity
import java.util.regex.Pattern
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountTripsSettingsPwCFragment : BaseFragment(), NavController.OnDestinationChangedListener,
    EmailSyncDialog.Listener {

    companion object {
        /**
         * Index of the capture group in WEBCAL_PATTERN that holds everything after the scheme
         * prefix.
         */
        private const val CLEAN_URL_GROUP = 1
        /**
         * Compiled once and used with matches(), so the whole link must fit the pattern, not just
         * a part of it.
         */
        private val WEBCAL_PATTERN = Pattern.compile("webcal\\x3A\\x2F\\x2F(.+)")
    }

    private var _binding: AccountTripsSettingsPwcBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: AccountTripsSettingsPwcBinding get() = _binding!!

    /**
     * Shared by every fragment of the hosting activity, so an event raised here can be observed by
     * any of them; viewModel below belongs to this fragment alone.
     */
    private val activityViewModel by activityViewModel<AccountTripsViewModel>()
    private val viewModel by viewModel<AccountTripsSettingsPwCViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AccountTripsSettingsPwcBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept while the fragment itself
        // lives on, for example on the back stack.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so the listener is only active while the fragment is
        // started.
        findNavController().addOnDestinationChangedListener(this)
    }

    override fun onStop() {
        super.onStop()
        findNavController().removeOnDestinationChangedListener(this)
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Fires on any navigation that ends at settingsFragment, such as returning from the
        // auto-share or sync-delete screens, so the settings shown reflect changes made there.
        if (destination.id == R.id.settingsFragment) {
            viewModel.readSettings(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) { showNoInternetDialog(true) }
        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) { showUnexpectedErrorDialog(true) }
        viewModel.openWebviewCommand.observe(viewLifecycleOwner) { openWebview(it.first, it.second) }
        viewModel.calendarFeedCopyCommand.observe(viewLifecycleOwner) {
            // The copy command skips the calendar intent and goes straight to the clipboard
            // fallback; nothing happens if the fragment is not attached to an activity.
            activity?.also { fragmentActivity -> shareFeedLinkFallback(fragmentActivity, it) }
        }
        viewModel.calendarFeedClickCommand.observe(viewLifecycleOwner) { shareFeedLink(it) }
        viewModel.autoShareAddEditCommand.observe(viewLifecycleOwner) { addEditNewTripShares(it) }
        viewModel.autoShareDeleteCommand.observe(viewLifecycleOwner) { deleteNewTripShares(it) }
        viewModel.syncNewEmailCommand.observe(viewLifecycleOwner) { newEmailSync() }
        viewModel.syncRemoveEmailCommand.observe(viewLifecycleOwner) { removeSync(it) }

        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = viewModel

        // Observes the activity-scoped event fired by onInboxConnected, closing the loop that
        // reloads settings after a sync.
        activityViewModel.authEmailSyncSuccessfulEvent.observe(viewLifecycleOwner) { onEmailSyncSuccessful() }

        // Handle toolbar back button.
        binding.toolbar.setNavigationOnClickListener {
            // castContextTo yields null when the context is not a BaseActivity, in which case the
            // click does nothing.
            ContextUtils.castContextTo(it.context, BaseActivity::class.java)?.navigateUp()
        }
    }

    private fun openWebview(url: String, title: CharSequence) {
        activity?.let {
            val intent = WebViewActivity.getIntent(it, title, url, false)
            it.startActivity(intent)
        }
    }

    private fun addEditNewTripShares(tripsPreferencesNewTripShare: TripsPreferencesNewTripShare) {
        // The share travels to the destination in the bundle under the key newTripsShare;
        // deleteNewTripShares uses the same key.
        findNavController().navigate(R.id.autoShareAddEditFragment, bundleOf("newTripsShare" to tripsPreferencesNewTripShare))
    }

    private fun deleteNewTripShares(tripsPreferencesNewTripShare: TripsPreferencesNewTripShare) {
        findNavController().navigate(R.id.autoShareDeleteFragment, bundleOf("newTripsShare" to tripsPreferencesNewTripShare))
    }

    private fun shareFeedLink(feedLink: String) {
        activity?.also {
            try {
                // Opens the feed link as a VIEW intent; if no activity can handle it, the catch
                // below copies it instead.
                it.startActivity(createCalendarIntent(feedLink))
            }
            catch (e: ActivityNotFoundException) {
                // No app installed to open webcal links, so do the fallback functionality.
                shareFeedLinkFallback(it, feedLink)
            }
        }
    }

    private fun shareFeedLinkFallback(activity: Activity, feedLink: String) {
        ClipboardUtils.pushToClipboard(activity, getString(R.string.TRIPS_SETTINGS_CALENDAR_FEED_TITLE), feedLink)
        // Uses binding.root as the Snackbar anchor, so this must run while the view exists.
        Snackbar.make(binding.root, R.string.TRIPS_SETTINGS_CALENDAR_FEED_SHARED_MESSAGE, Snackbar.LENGTH_LONG).show()
    }

    private fun createCalendarIntent(feedLink: String): Intent {
        val cleanUrl: String

        // Rewrite webcal:// to https:// explicitly.
        val matcher = WEBCAL_PATTERN.matcher(feedLink)
        if (matcher.matches()) {
            // Only the captured remainder is kept and prefixed with https, so the rest of the link
            // is unchanged; links that do not match are used as they are.
            cleanUrl = "https://" + matcher.group(CLEAN_URL_GROUP)
        }
        else {
            cleanUrl = feedLink
        }

        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(cleanUrl)
            // With CATEGORY_BROWSABLE only activities that declare themselves browsable can
            // receive the intent.
            addCategory(Intent.CATEGORY_BROWSABLE)
        }

        return intent
    }

    /**
     * Shown on the child fragment manager; this fragment implements EmailSyncDialog.Listener and
     * receives onInboxConnected.
     */
    private fun newEmailSync() = EmailSyncDialog.show(childFragmentManager)

    private fun onEmailSyncSuccessful() {
        viewModel.readSettings(false)
    }

    override fun onInboxConnected() {
        // Raises the shared event instead of reloading directly; the observer registered in
        // onViewCreated then calls readSettings(false).
        activityViewModel.authEmailSyncSuccessfulEvent.call()
    }

    private fun removeSync(subscription: TripsPreferencesInboxSubscription) {
        findNavController().navigate(R.id.syncDeleteFragment, bundleOf("subscription" to subscription))
    }
}
