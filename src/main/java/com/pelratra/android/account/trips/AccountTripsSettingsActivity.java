/*
 * Shows the trips section of the account settings: inbox email sync status with connected and
 * expired mailboxes, booking receipt senders, trip shares and alert subscriptions. Settings arrive
 * as a PreferencesOverview, either from a file cache read on the IO scheduler or from a headless
 * TripsSettingsNetworkFragment that calls back onTripsSettingsResponse or onTripsSettingsError.
 * onResumeFragments picks the source from two one-shot flags set in onCreate, onActivityResult or
 * restored state, and each load path drives setLoadState, which switches between the loading,
 * failure and content views. Removing a mailbox runs from a confirmation dialog through
 * RemoveSubscriptionFragment, and a successful removal refetches the settings.
 */
package com.pelratra.android.account.trips;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelratra.android.account.AccountViewUtils;
import com.pelratra.android.account.alerts.AccountAlertsAlertLayout;
import com.pelratra.android.account.alerts.AlertSubscriptions;
import com.pelratra.android.account.alerts.SubscriptionType;
import com.pelratra.android.account.trips.bookingreceiptsenders.TripsBookingReceiptSendersActivity;
import com.pelratra.android.account.trips.emailsync.EmailSyncAdapter;
import com.pelratra.android.account.trips.emailsync.EmailSyncAdapterItem;
import com.pelratra.android.account.trips.tripshares.TripsNewTripSharesActivity;
import com.pelratra.android.account.trips.tripshares.TripsSharesWithMeActivity;
import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.common.uicomponents.AlertDialogBuilder;
import com.pelratra.android.common.uicomponents.SimpleDialog;
import com.pelratra.android.common.uicomponents.ProgressDialog;
import com.pelratra.android.core.CacheResult;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.directory.model.LoadState;
import com.pelratra.android.account.alerts.AccountAlertsListener;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.TripsBaseActivity;
import com.pelratra.android.trips.ScreenTrackingDelegate;
import com.pelratra.android.trips.emailsync.RemoveSubscriptionFragment;
import com.pelratra.android.trips.emailsync.TripsConnectYourInboxActivity;
import com.pelratra.android.trips.tracking.ConnectInboxSource;
import com.pelratra.android.trips.tracking.ConnectInboxTracker;
import com.pelratra.android.trips.inbox.EmailSyncController;
import com.pelratra.android.trips.models.preferences.InboxSubscription;
import com.pelratra.android.trips.models.preferences.MailProvider;
import com.pelratra.android.trips.models.preferences.PreferencesOverview;
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse;
import com.pelratra.android.trips.util.EmailSyncStrings;
import com.pelratra.android.trips.util.TripsFileCache;
import com.pelratra.android.trips.views.TripsRefreshEmailConnectionView;

import app.rx.SchedulersProvider;
import io.reactivex.rxjava3.core.Observable;

public class AccountTripsSettingsActivity extends TripsBaseActivity
        implements TripsSettingsNetworkFragment.TripsSettingsResponseListener, RemoveSubscriptionFragment.RemoveSubscriptionListener,
        AccountAlertsListener {

    /**
     * Saved-state keys; the two REFRESH keys double as Intent extra names read from the
     * synced-emails result in onActivityResult.
     */
    private static final String KEY_EMAIL_SYNC_ENABLED = "AccountTripsSettingsActivity.KEY_EMAIL_SYNC_ENABLED";
    private static final String KEY_REFRESH_SETTINGS_FROM_NETWORK = "AccountTripsSettingsActivity.KEY_REFRESH_SETTINGS_FROM_NETWORK";
    private static final String KEY_REFRESH_SETTINGS_FROM_CACHE = "AccountTripsSettingsActivity.KEY_REFRESH_SETTINGS_FROM_CACHE";
    private static final String KEY_LOAD_STATE = "AccountTripsSettingsActivity.KEY_LOAD_STATE";
    private static final String KEY_PREFERENCES = "AccountTripsSettingsActivity.KEY_PREFERENCES";
    private static final String KEY_IS_REFRESHING = "AccountTripsSettingsActivity.KEY_IS_REFRESHING";

    private ApplicationSettings applicationSettings;
    private ServersRepository serversRepository;
    private final SchedulersProvider schedulersProvider;

    private View loading;
    private View failure;
    private TripsRefreshEmailConnectionView refreshEmailConnectionView;
    private SwipeRefreshLayout refreshLayout;

    private ScreenTrackingDelegate screenTrackingDelegate;

    /**
     * True while a swipe-to-refresh request is in flight; saved and reapplied in onResumeFragments
     * so the spinner reappears after recreation, and cleared by hideSwipeRefreshSpinner on
     * response or error.
     */
    private boolean isPulledToRefresh;
    //TripsEmailSync:
    protected Boolean isEmailSyncEnabled;
    /**
     * One-shot flags consumed by onResumeFragments: the network flag forces a fetch, the cache
     * flag forces a re-read of the file cache, and each is reset once acted on.
     */
    protected boolean refreshSettingsFromNetwork;
    protected boolean refreshSettingsFromCache;
    /**
     * Last value passed to setLoadState; persisted so a recreated activity shows the same loading,
     * failure or content view.
     */
    private LoadState loadState;

    private View emailSyncLayout;
    private View emailSyncEnrolledLayout;
    private View emailSyncNotEnrolledLayout;

    private EmailSyncAdapter syncedEmailsAdapter;

    private EmailSyncController connectYourInboxController;
    /**
     * Latest settings from cache or network; null until one arrives, and cleared at the start of
     * every cache read.
     */
    private PreferencesOverview preferencesOverview;

    /**
     * Handles the expired-connection banner: dismiss only hides it until the next expiry check in
     * updateTripsSettingsUi makes it visible again, while refresh reopens the inbox connection
     * flow from the account source.
     */
    private TripsRefreshEmailConnectionView.RefreshConnectionListener refreshEmailConnectionViewListener = new TripsRefreshEmailConnectionView.RefreshConnectionListener() {
        @Override
        public void onDismissPressed() {
            ConnectInboxSource.ACCOUNT.onRefreshSyncViewDismissed();
            refreshEmailConnectionView.setVisibility(View.GONE);
        }

        @Override
        public void onRefreshConnectionPressed() {
            ConnectInboxSource connectInboxSource = ConnectInboxSource.ACCOUNT;
            connectInboxSource.onRefreshEmailSyncClicked();
            TripsConnectYourInboxActivity.startActivity(AccountTripsSettingsActivity.this, connectInboxSource, true);
        }
    };

    /**
     * Dependencies are resolved from the Koin container at construction, so they are already set
     * when onCreate and findViewsAndAssignListeners use them.
     */
    public AccountTripsSettingsActivity() {
        applicationSettings = org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class);
        serversRepository = org.koin.java.KoinJavaComponent.<ServersRepository>get(ServersRepository.class);
        schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AccountTripsSettingsActivity.class));
    }

    private void onBookingReceiptSendersClicked(View sender) {
        startBookingReceiptSendersActivity();
    }

    private void onTripSharesClicked(View sender) {
        startTripSharesActivity();
    }

    private void onShareTripsWithMeClicked(View sender) {
        startShareTripsWithMeActivity();
    }

    private void onConnectInboxClicked(View sender) {
        TripsConnectYourInboxActivity.startActivity(this, ConnectInboxSource.ACCOUNT);
    }

    private void showRemoveAccountErrorDialog(String error) {
        SimpleDialog.showDialog(getSupportFragmentManager(), getString(R.string.TRIPS_EMAIL_SYNC_REMOVING_ACCOUNT_ERROR_DIALOG_TITLE), error);
    }

    private void showRemoveAccountGenericErrorDialog() {
        SimpleDialog.showDialog(getSupportFragmentManager(), getString(R.string.TRIPS_EMAIL_SYNC_REMOVING_ACCOUNT_ERROR_DIALOG_TITLE),
                getString(R.string.TRIPS_EMAIL_SYNC_REMOVING_ACCOUNT_ERROR_DIALOG_GENERIC_BODY));
    }

    /**
     * With selectFromNetWork true the cached result is ignored, because a network fetch was
     * started alongside it and that response supplies the data. Otherwise an empty cache, or a
     * cached overview without inbox scraper data, falls back to a network fetch, and usable cached
     * data goes through onTripsSettingsResponse exactly like a network result.
     */
    private void onPreferencesLoaded(boolean selectFromNetWork, CacheResult<PreferencesOverviewResponse> cacheResult) throws Throwable {
        if (!selectFromNetWork) {
            if (cacheResult.isEmpty() || cacheResult.get().getOverview().getInboxScrapers() == null) {
                tryFetchTripsSettings();
            } else {
                onTripsSettingsResponse(cacheResult.get().getOverview());
            }
        }
    }

    /**
     * A cache read error shows the retry view and is logged; no network fallback is attempted
     * here.
     */
    private void onPreferencesLoadFailed(Throwable throwable) throws Throwable {
        setLoadState(LoadState.FAILED);
        RxUtils.rx3LogExceptions().accept(throwable);
    }

    @Override
    public void onEmailSettingsResponse(AlertSubscriptions alertSubscriptions) {
        // not used
    }

    /**
     * The banner needs both the controller's expiry flag and an expired subscription in the
     * current overview, since the view is bound to that subscription; if either is missing it is
     * hidden.
     */
    private void onExpiredSubscriptionChecked(Boolean subscriptionIsExpired) throws Throwable {
        InboxSubscription expiredSubscription = preferencesOverview.getExpiredSubscription();
        if (subscriptionIsExpired && expiredSubscription != null) {
            refreshEmailConnectionView.setVisibility(View.VISIBLE);
            refreshEmailConnectionView.setListener(expiredSubscription, refreshEmailConnectionViewListener);
        } else {
            refreshEmailConnectionView.setVisibility(View.GONE);
        }
    }

    /**
     * Any provider other than Google is tracked as an Outlook disable. The progress dialog is
     * queued before the request starts, and the outcome comes back through
     * onRemoveSubscriptionSuccessful or one of the onRemoveSubscriptionError overloads, each of
     * which hides it.
     */
    private void onRemoveSubscriptionConfirmed(EmailSyncAdapterItem email, DialogInterface dialog, int which) {
        if (email.getType().getPlatform() == MailProvider.GOOGLE) {
            ConnectInboxSource.TRIPS.onDisableGmailSyncClicked();
        } else {
            ConnectInboxSource.TRIPS.onDisableOutlookSyncClicked();
        }
        showRemovingSubscriptionProgressDialog();
        getRemoveSubscriptionNetworkFragment().initiateRemoveSubscription(email);
    }

    private void showRemovingAccountProgressDialog() {
        ProgressDialog.show(getString(R.string.TRIPS_EMAIL_SYNC_REMOVING_ACCOUNT_PROGRESS_DIALOG_TITLE), getSupportFragmentManager());
    }

    /**
     * Binds views once per onCreate; it must run before any setLoadState call, since that method
     * touches loading, failure and refreshLayout.
     */
    private void findViewsAndAssignListeners() {
        loading = findViewById(R.id.loading);
        failure = findViewById(R.id.failure);
        refreshEmailConnectionView = findViewById(R.id.refreshEmailConnectionView);
        SettingsRowLayout bookingReceiptSenders = findViewById(R.id.bookingReceiptSenders);
        View shareNewTrip = findViewById(R.id.newTripShares);
        refreshLayout = findViewById(R.id.refreshLayout);

        TextView emailSyncTitle = findViewById(R.id.emailSyncTitle);
        emailSyncTitle.setText(EmailSyncStrings.getEmailSyncTitleText());

        emailSyncLayout = findViewById(R.id.emailSyncLayout);
        emailSyncEnrolledLayout = findViewById(R.id.emailSyncEnrolledLayout);
        emailSyncNotEnrolledLayout = findViewById(R.id.emailSyncNotEnrolledLayout);

        RecyclerView syncedEmailsRecyclerView = findViewById(R.id.syncedEmailsRecyclerView);
        syncedEmailsAdapter = new EmailSyncAdapter();
        syncedEmailsRecyclerView.setAdapter(syncedEmailsAdapter);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getBaseContext(), R.color.swipeRefreshIconColor));
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);
        failure.setOnClickListener(this::onRetryClicked);
        bookingReceiptSenders.setOnClickListener(this::onBookingReceiptSendersClicked);
        // The hint is HTML, formatted with the trips email address of the currently selected
        // server.
        bookingReceiptSenders.setDescription(StringUtils.fromHtml(getString(R.string.TRIPS_AUTHORIZED_SENDERS_HINT, serversRepository.getSelectedServer().getTripsEmailAddress())));
        shareNewTrip.setOnClickListener(this::onTripSharesClicked);
        findViewById(R.id.shareTripsWithMe).setOnClickListener(this::onShareTripsWithMeClicked);

        TextView enableEmailSyncTitle = findViewById(R.id.enableEmailSyncTitle);
        enableEmailSyncTitle.setText(EmailSyncStrings.getEmailSyncTitleText());
        Button enableEmailSyncButton = findViewById(R.id.enableButton);
        enableEmailSyncButton.setText(EmailSyncStrings.getEmailSyncButtonText());
        // The enable button, the whole not-enrolled row and the sync-new-email container all open
        // the same inbox connection flow.
        View.OnClickListener connectYourInboxListener = this::onConnectInboxClicked;
        enableEmailSyncButton.setOnClickListener(connectYourInboxListener);
        emailSyncNotEnrolledLayout.setOnClickListener(connectYourInboxListener);
        findViewById(R.id.syncNewEmailContainer).setOnClickListener(connectYourInboxListener);
    }

    /**
     * Finds the headless fragment by the same tag string onCreate adds it under; returns null if
     * none is attached, which onRefreshRequested checks for.
     */
    private TripsSettingsNetworkFragment getTripsSettingsNetworkFragment() {
        return (TripsSettingsNetworkFragment) getSupportFragmentManager().findFragmentByTag("TripsSettingsNetworkFragment.TAG");
    }

    /**
     * Runs on both settings response and error, ending any pull-to-refresh spinner together with
     * its saved flag.
     */
    private void hideSwipeRefreshSpinner() {
        isPulledToRefresh = false;
        refreshLayout.setRefreshing(false);
    }

    /**
     * Shows the loading view and drops the held overview first, then reads the file cache on the
     * IO scheduler and delivers the wrapped result to onPreferencesLoaded on the main thread; an
     * empty cache is detected there with isEmpty. The subscription is registered through
     * addSubscription.
     */
    private void readPreferencesFromCache(boolean selectFromNetWork) {
        setLoadState(LoadState.REQUESTED);
        preferencesOverview = null;
        addSubscription(Observable.fromSupplier(() -> new CacheResult<>(TripsFileCache.readPreferencesFromCache()))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe((preferencesOverviewResponseCacheResult) -> onPreferencesLoaded(selectFromNetWork, preferencesOverviewResponseCacheResult),
                        this::onPreferencesLoadFailed));
    }

    /**
     * One of the three views is visible for REQUESTED, FAILED or RECEIVED, and NOT_YET_REQUESTED
     * hides all three. Example: an offline retry sets FAILED, leaving only the failure view, whose
     * click retries the fetch.
     */
    private void setLoadState(LoadState loadState) {
        this.loadState = loadState;
        loading.setVisibility(loadState == LoadState.REQUESTED ? View.VISIBLE : View.GONE);
        failure.setVisibility(loadState == LoadState.FAILED ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(loadState == LoadState.RECEIVED ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the controller off the main thread whether any inbox subscription has expired; errors
     * go to the crash reporter instead of the load state, so the rest of the screen keeps its
     * current view.
     */
    private void setupExpiredEmailConnectionView() {
        addSubscription(connectYourInboxController.hasExpiredSubscriptions()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::onExpiredSubscriptionChecked, CrashReporter::crashlytics)
        );
    }

    /**
     * The refetch runs through tryFetchTripsSettings, so the mailbox list and sync layouts are
     * redrawn by onTripsSettingsResponse, or the failure view appears if the device went offline.
     */
    @Override
    public void onRemoveSubscriptionSuccessful() {
        hideProgressDialog();
        //refresh account settings in order to update the UI
        tryFetchTripsSettings();
    }

    /**
     * The server-supplied message is shown under the shared removal error title; the overload
     * without a message uses the generic body instead.
     */
    @Override
    public void onRemoveSubscriptionError(String genericErrorMessage) {
        hideProgressDialog();
        addPendingAction(() -> showRemoveAccountErrorDialog(genericErrorMessage));
    }

    @Override
    public void onRemoveSubscriptionError() {
        hideProgressDialog();
        addPendingAction(this::showRemoveAccountGenericErrorDialog);
    }

    /**
     * Goes through addPendingAction, the same route the removal error dialogs use.
     */
    private void showRemovingSubscriptionProgressDialog() {
        addPendingAction(this::showRemovingAccountProgressDialog);
    }

    /**
     * Logged-out users get no reaction at all. Logged-in users who are offline have the switch
     * reverted through setCheckedNoSideEffects and see the no-internet dialog. Online, the
     * toggle's new value chooses subscribe or unsubscribe for the row's subscription type on the
     * network fragment.
     */
    @Override
    public void onAccountAlertSubscriptionChanged(AccountAlertsAlertLayout alertLayout, boolean checked) {
        if (!userIsLoggedIn() || !NetworkUtils.deviceIsOnline(this)) {
            if (userIsLoggedIn()) {
                alertLayout.setCheckedNoSideEffects(!checked);
                showNoInternetDialog();
            }
            return;
        }

        SubscriptionType subscriptionType = alertLayout.getSubscriptionType();
        if (checked) {
            getTripsSettingsNetworkFragment().subscribe(subscriptionType);
        } else {
            getTripsSettingsNetworkFragment().unsubscribe(subscriptionType);
        }
    }

    private void startBookingReceiptSendersActivity() {
        startActivity(new Intent(this, TripsBookingReceiptSendersActivity.class));
    }

    private void startShareTripsWithMeActivity() {
        startActivity(new Intent(this, TripsSharesWithMeActivity.class));
    }

    private void startTripSharesActivity() {
        startActivity(new Intent(this, TripsNewTripSharesActivity.class));
    }

    /**
     * Offline, the failure view and the no-internet dialog replace the request; online, the
     * loading view stays until the network fragment calls back with a response or error.
     */
    private void tryFetchTripsSettings() {
        if (NetworkUtils.deviceIsOnline(this)) {
            setLoadState(LoadState.REQUESTED);
            getTripsSettingsNetworkFragment().getTripsSettings();
        } else {
            setLoadState(LoadState.FAILED);
            showNoInternetDialog();
        }
    }

    /**
     * isEmailSyncEnabled is tri-state, and null counts as not enabled. The enrolled and
     * not-enrolled layouts are exact complements: enrolled when sync is on or an expired
     * subscription exists. Example: null with no expired subscription shows only the not-enrolled
     * prompt; true, or false with an expired subscription, shows only the enrolled list.
     * Logged-out users or unsupported devices get neither.
     */
    private void updateEmailSyncUi() {
        EmailSyncController controller = EmailSyncController.newInstance(this);

        if (userIsLoggedIn() && controller.isEmailSyncSupported()) {

            emailSyncLayout.setVisibility(View.VISIBLE);

            int enrolledLayoutVisibility = (isEmailSyncEnabled != null && isEmailSyncEnabled)
                    || preferencesOverview.hasExpiredSubscription() ? View.VISIBLE : View.GONE;
            emailSyncEnrolledLayout.setVisibility(enrolledLayoutVisibility);

            int notEnrolledLayoutVisibility = (isEmailSyncEnabled == null || !isEmailSyncEnabled)
                    && !preferencesOverview.hasExpiredSubscription() ? View.VISIBLE : View.GONE;
            emailSyncNotEnrolledLayout.setVisibility(notEnrolledLayoutVisibility);

            if (notEnrolledLayoutVisibility == View.VISIBLE) {
                // Tracking goes through the delegate keyed by this class name; the delegate is
                // built from the saved state and written back in onSaveInstanceState.
                screenTrackingDelegate.trackEventIfHasNotBeenTrackedYet(this.getClass().getSimpleName(), ConnectInboxTracker::onUserSawConnectYourInbox);
            }

            if (preferencesOverview != null) {
                // Both synced and expired mailboxes are passed so the list can show each kind.
                syncedEmailsAdapter.setAccounts(preferencesOverview.getSyncedEmails(), preferencesOverview.getExpiredSubscriptions());
            }
        } else {
            emailSyncLayout.setVisibility(View.GONE);
        }
    }

    /**
     * isEmailSyncEnabled must be derived before updateEmailSyncUi reads it; the expiry check then
     * runs asynchronously and may show the banner afterwards.
     */
    private void updateTripsSettingsUi() {
        isEmailSyncEnabled = preferencesOverview.hasInboxScrapers();
        updateEmailSyncUi();
        setupExpiredEmailConnectionView();
    }

    /**
     * Does nothing if the network fragment is not attached. Offline, no response will arrive to
     * call hideSwipeRefreshSpinner, so the spinner is stopped here; online, the load state is left
     * alone so the current content stays visible during the refresh.
     */
    private void onRefreshRequested() {
        if (getTripsSettingsNetworkFragment() != null) {
            if (NetworkUtils.deviceIsOnline(this)) {
                isPulledToRefresh = true;
                getTripsSettingsNetworkFragment().getTripsSettings();
            } else {
                showNoInternetDialog();
                refreshLayout.setRefreshing(false);
            }
        }
    }

    private void onRetryClicked(View sender) {
        tryFetchTripsSettings();
    }

    /**
     * Reuses the fragment if one is already attached under its tag; otherwise adds it with
     * commitNow so it is attached before the caller starts the removal on it.
     */
    protected RemoveSubscriptionFragment getRemoveSubscriptionNetworkFragment() {
        RemoveSubscriptionFragment fragment = (RemoveSubscriptionFragment) getSupportFragmentManager().findFragmentByTag("TripsEmailSyncRemoveSubscriptionNetworkFragment.TAG");
        if (fragment == null) {
            fragment = new RemoveSubscriptionFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(fragment, "TripsEmailSyncRemoveSubscriptionNetworkFragment.TAG");
            transaction.commitNow();
        }

        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results only set the one-shot flags; onResumeFragments, which runs after this, acts on
        // them. A synced-emails result picks the flags from its extras, and a successful inbox
        // authorization forces a cache re-read.
        if (requestCode == getIntResource(R.integer.REQUEST_VIEW_SYNCED_EMAILS) && resultCode == RESULT_OK && intent != null) {
            refreshSettingsFromNetwork = intent.getBooleanExtra(KEY_REFRESH_SETTINGS_FROM_NETWORK, false);
            refreshSettingsFromCache = intent.getBooleanExtra(KEY_REFRESH_SETTINGS_FROM_CACHE, false);
        } else if (requestCode == getIntResource(R.integer.REQUEST_AUTH_EMAIL_SYNC) && resultCode == RESULT_OK) {
            refreshSettingsFromNetwork = false;
            refreshSettingsFromCache = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_trips_settings_activity);
        connectYourInboxController = EmailSyncController.newInstance(getApplicationContext());
        screenTrackingDelegate = new ScreenTrackingDelegate(savedInstanceState);

        findViewsAndAssignListeners();

        // Restoring the overview, flags and load state lets onResumeFragments redraw from memory
        // without refetching.
        if (savedInstanceState != null) {
            isEmailSyncEnabled = (Boolean) savedInstanceState.getSerializable(KEY_EMAIL_SYNC_ENABLED);
            refreshSettingsFromNetwork = savedInstanceState.getBoolean(KEY_REFRESH_SETTINGS_FROM_NETWORK);
            refreshSettingsFromCache = savedInstanceState.getBoolean(KEY_REFRESH_SETTINGS_FROM_CACHE);
            preferencesOverview = savedInstanceState.getParcelable(KEY_PREFERENCES);
            isPulledToRefresh = savedInstanceState.getBoolean(KEY_IS_REFRESHING);
            setLoadState((LoadState) savedInstanceState.getSerializable(KEY_LOAD_STATE));

            isEmailSyncEnabled = (Boolean) savedInstanceState.getSerializable(KEY_EMAIL_SYNC_ENABLED);
        } else {
            // Fresh start: the first resume will fetch from the network, and all three load views
            // start hidden.
            preferencesOverview = null;
            isPulledToRefresh = false;
            isEmailSyncEnabled = null;
            refreshSettingsFromNetwork = true;
            refreshSettingsFromCache = false;
            setLoadState(LoadState.NOT_YET_REQUESTED);

            isEmailSyncEnabled = null;

            // The network fragment is added only on a fresh start; after recreation the fragment
            // manager restores it under the same tag.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(new TripsSettingsNetworkFragment(), "TripsSettingsNetworkFragment.TAG");
            transaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Visibility of the settings group depends on login state and admin mode and is reapplied
        // on every resume.
        boolean showAllSettings = applicationSettings.isAdminMode();
        AccountViewUtils.adjustViewHierarchyVisibility(findViewById(R.id.settingsViewGroup), userIsLoggedIn(), showAllSettings);
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();

        // Source choice, in order: a pending network refresh starts a cache read that only shows
        // loading and clears the overview, plus a network fetch that supplies the data; a pending
        // cache refresh or a missing overview reads the cache, falling back to the network;
        // otherwise the held overview is redrawn. Example: first launch has the network flag set,
        // so it fetches; a rotation afterwards restores the overview and takes the redraw branch.
        if (refreshSettingsFromNetwork) {
            readPreferencesFromCache(true);
            tryFetchTripsSettings();
            refreshSettingsFromNetwork = false;
        } else if (refreshSettingsFromCache || preferencesOverview == null) {
            readPreferencesFromCache(false);
            refreshSettingsFromCache = false;
        } else {
            updateTripsSettingsUi();
        }

        // Brings the spinner back for a pull-to-refresh that was still running when the activity
        // was recreated.
        if (isPulledToRefresh) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves every field that onResumeFragments and updateEmailSyncUi rely on, plus the
        // tracking delegate's state.
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_EMAIL_SYNC_ENABLED, isEmailSyncEnabled);
        outState.putBoolean(KEY_REFRESH_SETTINGS_FROM_NETWORK, refreshSettingsFromNetwork);
        outState.putBoolean(KEY_REFRESH_SETTINGS_FROM_CACHE, refreshSettingsFromCache);
        outState.putSerializable(KEY_LOAD_STATE, loadState);
        outState.putParcelable(KEY_PREFERENCES, preferencesOverview);
        outState.putBoolean(KEY_IS_REFRESHING, isPulledToRefresh);

        //TripsEmailSync:
        outState.putSerializable(KEY_EMAIL_SYNC_ENABLED, isEmailSyncEnabled);
        outState.putBoolean(KEY_REFRESH_SETTINGS_FROM_NETWORK, refreshSettingsFromNetwork);
        outState.putBoolean(KEY_REFRESH_SETTINGS_FROM_CACHE, refreshSettingsFromCache);

        screenTrackingDelegate.saveInstanceState(outState);
    }

    @Override
    public void onTripsSettingsError() {
        // The failure view replaces any content that was showing; tapping it retries through
        // tryFetchTripsSettings.
        hideSwipeRefreshSpinner();
        setLoadState(LoadState.FAILED);
    }

    @Override
    public void onTripsSettingsResponse(PreferencesOverview preferencesOverview) {
        // Also called for usable cache hits. The overview must be stored before
        // updateTripsSettingsUi reads it, and the content view is revealed last.
        hideSwipeRefreshSpinner();

        this.preferencesOverview = preferencesOverview;
        updateTripsSettingsUi();

        setLoadState(LoadState.RECEIVED);
    }

    /**
     * Offline, no confirmation is offered and only the no-internet dialog appears. The
     * confirmation names the mailbox address, and only the positive button starts removal.
     */
    public void showRemoveSubscriptionDialog(EmailSyncAdapterItem email) {
        if (NetworkUtils.deviceIsOnline(this)) {
            new AlertDialogBuilder.Builder(this)
                    .setTitle(R.string.TRIPS_EMAIL_SYNC_REMOVING_ACCOUNT_CONFIRMATION_DIALOG_TITLE)
                    .setMessage(getString(R.string.TRIPS_EMAIL_SYNC_REMOVING_ACCOUNT_CONFIRMATION_DIALOG_BODY, email.getEmail()))
                    .setPositiveButton(R.string.TRIPS_EMAIL_SYNC_REMOVING_ACCOUNT_CONFIRMATION_BUTTON_TITLE, (dialog, which) -> onRemoveSubscriptionConfirmed(email, dialog, which))
                    .setNegativeButton(R.string.CANCEL, null)
                    .show();
        } else {
            showNoInternetDialog();
        }
    }

    @Override
    protected boolean shouldFinish() {
        return false;
    }
}
