/*
 * Shows the trips settings screen by loading the saved preferences overview from a local cache on
 * the IO scheduler, or by firing fetch events on an activity-scoped model and waiting for its
 * response or error events. Results are stored in this fragment's view model, whose
 * preferencesOverview drives the synced-email list and the expired-connection banner. Two flags on
 * the view model decide, on each resume, whether to reread the cache, clear it and fetch from the
 * network, or only recheck expired subscriptions. Taps reach the fragment as TripSettingsCommand
 * values and are routed to dialogs, activities or refresh logic.
 */
package com.pelratra.android.account.trips

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.pelratra.android.R
import com.pelratra.android.account.trips.bookingreceiptsenders.TripsBookingReceiptSendersActivity
import com.pelratra.android.account.trips.tripshares.TripsNewTripSharesActivity
import com.pelratra.android.account.trips.tripshares.TripsSharesWithMeActivity
import com.pelratra.android.common.uicomponents.DialogUtils
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.OptionalValue
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.directory.model.LoadState
import com.pelratra.android.trips.controllers.ConnectYourInboxController
import com.pelratra.android.trips.emailsync.EmailSyncDialog
import com.pelratra.android.trips.models.preferences.PreferencesOverview
import com.pelratra.android.trips.models.preferences.SyncedEmail
import com.pelratra.android.trips.util.TripsPreferenceUtils
import com.pelratra.android.databinding.FragmentAccountTripsSettingsBinding
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Single
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountTripsSettingsFragment : BaseFragment(), EmailSyncDialog.Listener {
    private var _binding: FragmentAccountTripsSettingsBinding? = null
    /**
     * Throws if touched outside the window between onCreateView and onDestroyView, where _binding
     * is non-null.
     */
    private val binding: FragmentAccountTripsSettingsBinding get() = _binding!!

    private val schedulersProvider: SchedulersProvider by inject()
    private val viewModel: TripsSettingsViewModel by viewModel()
    private val activityModel: ActivityModel by activityViewModel()
    /**
     * Assigned in onViewCreated, which runs before onResume, so the fetch path started in onResume
     * can use it.
     */
    private lateinit var connectYourInboxController: ConnectYourInboxController

    /**
     * Called on every resume; the first branch that matches wins, and each flag is cleared after
     * use so it acts only once.
     */
    private fun fetchTripSettingsFromAppropriateSource() {
        if (viewModel.isRefreshingSettingsFromNetwork) {
            // With skipNetworkCall true the cache read only clears the current overview and marks
            // the load as requested; the data then comes from the network request that follows.
            readPreferencesFromCache(skipNetworkCall = true)
            tryFetchTripsSettings()
            viewModel.isRefreshingSettingsFromNetwork = false
        } else if (viewModel.isRefreshingSettingsFromCache || viewModel.preferencesOverview.value == null) {
            readPreferencesFromCache(skipNetworkCall = false)
            viewModel.isRefreshingSettingsFromCache = false
        } else {
            // Data is already present, so only the expired-connection banner is rechecked.
            setupExpiredEmailConnectionView()
        }
    }

    /**
     * When offline no response event will ever arrive, so the spinner is stopped here directly.
     */
    private fun onRefresh() {
        if (networkStateManager.isDeviceOnline) {
            activityModel.refreshEvent.call()
        } else {
            showNoInternetDialog()
            viewModel.refreshing.value = false
        }
    }

    private fun onRefreshEmailConnectionDismissPressed() {
        viewModel.refreshEmailConnectionVisible.value = false
    }

    private fun onRefreshEmailConnectionRefreshPressed() {
        EmailSyncDialog.show(childFragmentManager, true)
    }

    private fun onRemoveSubscriptionError(errorMessage: String?) {
        // A null or empty message falls back to the generic error body.
        val displayedMessage = if (errorMessage.isNullOrEmpty()) {
            getString(R.string.TRIPS_EMAIL_SYNC_REMOVING_ACCOUNT_ERROR_DIALOG_GENERIC_BODY)
        } else {
            errorMessage
        }
        addPendingAction {
            DialogUtils.showDialog(
                childFragmentManager,
                getString(R.string.TRIPS_EMAIL_SYNC_REMOVING_ACCOUNT_ERROR_DIALOG_TITLE),
                displayedMessage
            )
        }
    }

    private fun onTripsSettingsError() {
        viewModel.refreshing.value = false
        setLoadState(LoadState.FAILED)
    }

    /**
     * Shared end point for cached and network results: stops the spinner, stores the overview,
     * rechecks the banner and marks the load as received.
     */
    private fun onTripsSettingsResponse(preferencesOverview: PreferencesOverview) {
        viewModel.refreshing.value = false
        viewModel.preferencesOverview.value = preferencesOverview
        setupExpiredEmailConnectionView()
        setLoadState(LoadState.RECEIVED)
    }

    private fun readPreferencesFromCache(skipNetworkCall: Boolean) {
        setLoadState(LoadState.REQUESTED)
        // Clearing first makes the overview observer skip stale data and makes a banner check
        // running meanwhile see no expired subscription.
        viewModel.preferencesOverview.value = null
        val subscription = Single.fromSupplier { OptionalValue(TripsPreferenceUtils.readPreferencesFromCache()) }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ cachedResponse ->
                if (!skipNetworkCall) {
                    // The cache is used only if it holds an overview with non-null inboxScrapers;
                    // for example a cached overview whose inboxScrapers is null still triggers a
                    // network fetch.
                    val overview = if (cachedResponse.isEmpty) null else cachedResponse.get().overview
                    if (cachedResponse.isEmpty || overview?.inboxScrapers == null) {
                        tryFetchTripsSettings()
                    } else {
                        onTripsSettingsResponse(overview)
                    }
                }
            }, RxUtils.rx3LogExceptions {
                // Errors from the cache read are logged and the screen shows the failed state.
                setLoadState(LoadState.FAILED)
            })
        addSubscription(subscription)
    }

    private fun setLoadState(loadState: LoadState) {
        viewModel.setViewLoadState(loadState)
    }

    private fun setupExpiredEmailConnectionView() {
        addSubscription(
            connectYourInboxController.hasExpiredSubscriptions()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({ hasExpiredSubscriptions ->
                    val expiredSubscription = viewModel.preferencesOverview.value?.expiredSubscription
                    // Both sources must agree: if the controller reports expired subscriptions but
                    // the overview has no expiredSubscription, the banner stays hidden.
                    if (hasExpiredSubscriptions && expiredSubscription != null) {
                        viewModel.refreshEmailConnectionVisible.value = true
                        viewModel.inboxSubscription.value = expiredSubscription
                    } else {
                        viewModel.refreshEmailConnectionVisible.value = false
                    }
                }, RxUtils.rx3LogExceptions())
        )
    }

    private fun startBookingReceiptSendersActivity() {
        startActivity(Intent(requireContext(), TripsBookingReceiptSendersActivity::class.java))
    }

    private fun startConnectYourInboxActivity() {
        EmailSyncDialog.show(childFragmentManager)
    }

    private fun startShareTripsWithMeActivity() {
        startActivity(Intent(requireContext(), TripsSharesWithMeActivity::class.java))
    }

    private fun startTripSharesActivity() {
        startActivity(Intent(requireContext(), TripsNewTripSharesActivity::class.java))
    }

    /**
     * Only marks the request and fires the event; the final RECEIVED or FAILED state is set when
     * the activity model's response or error event is observed.
     */
    private fun tryFetchTripsSettings() {
        if (networkStateManager.isDeviceOnline) {
            setLoadState(LoadState.REQUESTED)
            activityModel.fetchTripSettingsEvent.call()
        } else {
            setLoadState(LoadState.FAILED)
            showNoInternetDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAccountTripsSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Forwarded through the activity model so the observer in onViewCreated can reload the
     * settings.
     */
    override fun onInboxConnected() {
        activityModel.authEmailSyncSuccessfulEvent.call()
    }

    override fun onResume() {
        super.onResume()
        // Runs after onViewCreated has registered all observers, so any events fired by the fetch
        // are handled.
        fetchTripSettingsFromAppropriateSource()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before the observers below, because they can reach
        // setupExpiredEmailConnectionView.
        connectYourInboxController = ConnectYourInboxController.newInstance(requireContext())

        // Lets the layout observe the view model's LiveData only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = viewModel

        binding.toolbarLayout.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            ContextUtils.castContextTo(it.context, BaseActivity::class.java)?.navigateUp()
        }

        // After a new inbox connection the flags force the cache path on the next read, which
        // falls back to the network when the cache lacks inbox data.
        activityModel.authEmailSyncSuccessfulEvent.observe(viewLifecycleOwner) {
            viewModel.isRefreshingSettingsFromNetwork = false
            viewModel.isRefreshingSettingsFromCache = true
            fetchTripSettingsFromAppropriateSource()
        }

        activityModel.tripsSettingsResponseEvent.observe(viewLifecycleOwner) {
            onTripsSettingsResponse(it)
        }

        activityModel.tripsSettingsErrorEvent.observe(viewLifecycleOwner) {
            onTripsSettingsError()
        }

        // After a subscription is removed the cache is bypassed and fresh settings are requested.
        activityModel.removeSubscriptionSuccessfulEvent.observe(viewLifecycleOwner) {
            tryFetchTripsSettings()
        }

        activityModel.removeSubscriptionErrorEvent.observe(viewLifecycleOwner) {
            onRemoveSubscriptionError(it)
        }

        viewModel.preferencesOverview.observe(viewLifecycleOwner) {
            // A null value is emitted while the cache is being reread, and it is ignored.
            it ?: return@observe
            // Gmail entries come first, then Outlook entries, and a null list counts as empty; two
            // Gmail and one Outlook address give three rows.
            val syncedEmails = it.gmailInboxScrapers.orEmpty().map { email ->
                SyncedEmail(email, SyncedEmail.Source.GMAIL)
            } + it.outlookInboxScrapers.orEmpty().map { email ->
                SyncedEmail(email, SyncedEmail.Source.OUTLOOK)
            }
            viewModel.syncedEmailsAdapter.setAccounts(syncedEmails, it.expiredSubscriptions)
        }

        viewModel.tripSettingsCommand.observe(viewLifecycleOwner) { tripSettingsCommand ->
            when (tripSettingsCommand ?: return@observe) {
                TripSettingsCommand.FAILURE_CLICK -> tryFetchTripsSettings()
                TripSettingsCommand.BOOKING_RECEIPT_SENDERS -> startBookingReceiptSendersActivity()
                TripSettingsCommand.NEW_TRIP_SHARES -> startTripSharesActivity()
                TripSettingsCommand.EMAIL_SYNC_NOT_ENROLLED,
                TripSettingsCommand.ENABLE_BUTTON,
                TripSettingsCommand.SYNC_NEW_EMAIL_CONTAINER -> startConnectYourInboxActivity()
                TripSettingsCommand.SHARE_TRIPS_WITH_ME -> startShareTripsWithMeActivity()
                TripSettingsCommand.REFRESH_EMAIL_CONNECTION_DISMISS_PRESSED -> onRefreshEmailConnectionDismissPressed()
                TripSettingsCommand.REFRESH_EMAIL_CONNECTION_REFRESH_CONNECTION_PRESSED -> onRefreshEmailConnectionRefreshPressed()
                TripSettingsCommand.REFRESH -> onRefresh()
                else -> {}
            }
        }

        // Called last, after every observer is in place.
        viewModel.setup(requireContext(), R.color.swipeRefreshIconColor)
    }
}
