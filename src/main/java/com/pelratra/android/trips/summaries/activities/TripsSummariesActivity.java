/*
 * Shows the user's trips and tracked flights in a list that is built by loadTripsList from stored
 * trips and the trips preferences, off the main thread, with the result applied on the main
 * thread. A pull, a login or a connected inbox starts a server refresh through a job or a service;
 * the list is rebuilt when a local broadcast says the refresh ended or the flights changed, and
 * also on every resume. Each new load disposes the previous one, so only the latest search text
 * decides what is shown. The inbox flags are set while the list loads and are read when an empty
 * list picks its card. The search text and the inbox-connected flag survive recreation through the
 * saved state.
 */
package com.pelratra.android.trips.summaries.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelratra.android.appbase.ui.component.NavigationDrawerItem;
import com.pelratra.android.core.CacheResult;
import com.pelratra.android.core.account.User;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.explore.ExploreMapActivity;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.flighttracker.detail.FlightTrackerFlightDetailActivity;
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking;
import com.pelratra.android.login.LoginSignupActivity;
import com.pelratra.android.login.LoginSignupVariant;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripsErrorHandler;
import com.pelratra.android.trips.common.jobs.TripRefreshJob;
import com.pelratra.android.trips.common.jobs.TripRefreshNotifier;
import com.pelratra.android.trips.common.service.TripsRefreshService;
import com.pelratra.android.trips.details.TripDetailsActivity;
import com.pelratra.android.trips.details.TripEditActivity;
import com.pelratra.android.trips.emailsync.TripsConnectYourInboxActivity;
import com.pelratra.android.trips.inbox.EmailSyncController;
import com.pelratra.android.trips.model.TravelStatsViewModel;
import com.pelratra.android.trips.model.TravelStatsViewModelFactory;
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse;
import com.pelratra.android.trips.summaries.adapters.decorations.HeaderItemDecoration;
import com.pelratra.android.trips.summaries.adapters.items.AdapterItem;
import com.pelratra.android.trips.summaries.adapters.items.FlightTrackerSummaryItem;
import com.pelratra.android.trips.summaries.adapters.items.TripSummaryItem;
import com.pelratra.android.trips.summaries.adapters.items.TripsRefreshEmailConnectionItem;
import com.pelratra.android.trips.summaries.adapters.items.TripsStatsAdapterItem;
import com.pelratra.android.trips.summaries.views.EmailClientChooserBottomSheetFragment;
import com.pelratra.android.trips.summaryhelpers.TripSummaryItemFactory;
import com.pelratra.android.trips.summaryhelpers.adapter.TripSummaryAdapter;
import com.pelratra.android.trips.tracking.ConnectInboxSource;
import com.pelratra.android.trips.tracking.ConnectInboxTracker;
import com.pelratra.android.trips.tracking.TripsTracker;
import com.pelratra.android.trips.views.TripsRefreshEmailConnectionView;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;

import app.rx.SchedulersProvider;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The trips list: the user's current, upcoming and past trips with the flights they track, their
 * travel stats, and the cards that get a new user started. Pulling the list down refreshes the
 * trips from the server; typing in the search field filters them.
 */
public class TripsSummariesActivity extends SwipeableTripSummariesActivity
        implements TripsStatsAdapterItem.TravelStatsListener, TripsRefreshEmailConnectionView.RefreshConnectionListener {

    /**
     * Bundle keys: onSaveInstanceState writes the search text and the inbox flag under them, and
     * onCreate reads them back.
     */
    private static final String KEY_SEARCH_QUERY = "TripsSummariesActivity.KEY_SEARCH_QUERY";
    private static final String KEY_INBOX_CONNECTED = "TripsSummariesActivity.KEY_INBOX_CONNECTED";
    private static final String TRACKING_LABEL = "front-door";

    /**
     * Loads run on the io scheduler and deliver their results on the main scheduler.
     */
    private final SchedulersProvider schedulersProvider = KoinJavaComponent.get(SchedulersProvider.class);
    /**
     * Created once, so onPause unregisters the same instance that onResume registered.
     */
    private final BroadcastReceiver tripsRefreshReceiver = new TripsRefreshReceiver();

    private RecyclerView list;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EditText searchField;
    private TripSummaryAdapter summaryAdapter;
    private TravelStatsViewModel travelStatsViewModel;
    private EmailSyncController emailSyncController;
    /**
     * The load currently running. It is kept so the next load can dispose it before starting,
     * which stops an older, slower result from replacing a newer one.
     */
    private Disposable tripsListSubscription;

    /**
     * Empty means no filter. The watcher stores the text trimmed.
     */
    private String searchQuery = "";
    /**
     * True once the user connected an inbox from this screen, so an empty list says so.
     */
    private boolean inboxConnected;
    /**
     * True while the user's trips preferences list an inbox scraper: an inbox is connected.
     */
    private boolean hasInboxScraper;
    /**
     * True once the user's trips preferences say the user declined to connect an inbox.
     */
    private boolean emailSyncRejected;

    public static Intent newIntent(Context context) {
        return new Intent(context, TripsSummariesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the findViewById calls below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trips_summaries_activity);

        // Only a recreated activity restores these; a fresh one starts with no query and the flag
        // false.
        if (savedInstanceState != null) {
            searchQuery = savedInstanceState.getString(KEY_SEARCH_QUERY, "");
            inboxConnected = savedInstanceState.getBoolean(KEY_INBOX_CONNECTED);
        }

        emailSyncController = EmailSyncController.newInstance(this);
        // ViewModelProviders gives back the same view model across recreation, so the factory
        // builds it from the inherited tripsController only once.
        travelStatsViewModel = ViewModelProviders.of(this, new TravelStatsViewModelFactory(tripsController)).get(TravelStatsViewModel.class);

        summaryAdapter = new TripSummaryAdapter();
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(summaryAdapter);
        // The decoration reads summaryAdapter's rows, so the adapter must be set before the list
        // draws.
        list.addItemDecoration(new SectionHeaderDecoration(this));

        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        // The spinner that refreshTrips turns on goes off either when the refresh broadcast
        // arrives or in onTripsListError.
        swipeRefreshLayout.setOnRefreshListener(this::refreshTrips);

        searchField = findViewById(R.id.tripsSearch);
        // The text is set before the watcher is added, so restoring the saved query starts no load
        // here; onResume loads the list.
        searchField.setText(searchQuery);
        searchField.addTextChangedListener(new SearchTextWatcher());

        // The trips are fetched from the server once per visit; the stored ones show meanwhile.
        if (savedInstanceState == null) {
            refreshTrips();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both actions rebuild the list, but only the refresh notification also stops the spinner.
        IntentFilter filter = new IntentFilter(TripRefreshNotifier.TRIPS_REFRESH_NOTIFICATION);
        filter.addAction(TripRefreshNotifier.FLIGHT_TRACKER_DATABASE_UPDATED);
        LocalBroadcastManager.getInstance(this).registerReceiver(tripsRefreshReceiver, filter);
        // Broadcasts are missed while paused, so the list is rebuilt on every resume; this also
        // makes the first load of the screen.
        loadTripsList();
        // refreshTrips passes true here instead.
        travelStatsViewModel.update(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors the registration in onResume, so the receiver never touches the views while the
        // screen is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tripsRefreshReceiver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_SEARCH_QUERY, searchQuery);
        outState.putBoolean(KEY_INBOX_CONNECTED, inboxConnected);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful inbox-auth request counts. The flag makes an empty list show the
        // inbox-connected card, and the trips are then fetched again from the server.
        if (resultCode == RESULT_OK && requestCode == getIntResource(R.integer.REQUEST_AUTH_EMAIL_SYNC)) {
            inboxConnected = true;
            refreshTrips();
        }
    }

    @Override
    protected void onLogin() {
        super.onLogin();
        // After login, the list is fetched again from the server for the new user.
        refreshTrips();
    }

    @Override
    protected void onLogout() {
        super.onLogout();
        // The flag is cleared so the next user's empty list does not show the inbox-connected
        // card. Only the stored list is rebuilt; nothing is fetched from the server.
        inboxConnected = false;
        loadTripsList();
    }

    @Override
    protected NavigationDrawerItem getNavigationDrawerVertical() {
        return NavigationDrawerItem.TRIPS;
    }

    @Override
    TripSummaryAdapter getSummaryAdapter() {
        return summaryAdapter;
    }

    @Override
    RecyclerView getList() {
        return list;
    }

    /**
     * Once the last trip or tracked flight was removed from the list, the list is built again so
     * the cards for an empty list show.
     */
    @Override
    void updateOnBoardingStateIfAppropriate() {
        // Runs after a row was removed; when no trip or flight row is left, a reload adds the
        // empty-list card.
        if (!hasTripsOrFlights(summaryAdapter.getItems())) {
            loadTripsList();
        }
    }

    private void refreshTrips() {
        // The spinner shows at once, while the refresh itself runs in the background.
        swipeRefreshLayout.setRefreshing(true);
        // The feature flag picks a job or the service; both are given the same request source.
        if (FeaturesManager.get().Feature_Trip_Refresh_Jobs()) {
            TripRefreshJob.refreshTrips(FlightTrackerTracking.StatusRequestSource.TRIP_FRONT_DOOR_VIEW);
        } else {
            TripsRefreshService.refreshTrips(this, FlightTrackerTracking.StatusRequestSource.TRIP_FRONT_DOOR_VIEW);
        }
        travelStatsViewModel.update(true);
    }

    /**
     * Builds the list from the stored trips, tracked flights and inbox preferences.
     */
    private void loadTripsList() {
        // Disposes the previous load so its result cannot land after this one.
        if (tripsListSubscription != null) {
            tripsListSubscription.dispose();
        }
        // The query is captured now, so this load uses the text as it stood at the call; a later
        // change starts its own load.
        final String query = searchQuery;
        tripsListSubscription = tripsController.getPreferences(true)
                .flatMapObservable(preferences -> loadAdapterItems(query, preferences))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::onTripsAdapterItemsLoaded, this::onTripsListError);
        // Also registered with addSubscription, next to the other subscriptions of the screen.
        addSubscription(tripsListSubscription);
    }

    private Observable<List<AdapterItem>> loadAdapterItems(String query, CacheResult<PreferencesOverviewResponse> preferences) {
        // When the cached preferences are absent or have no overview, both flags are false. The
        // connect-inbox choice then depends only on whether email sync is supported.
        hasInboxScraper = preferences.isPresent() && preferences.get().getOverview() != null && preferences.get().getOverview().hasInboxScrapers();
        emailSyncRejected = isEmailSyncRejected(preferences);
        // This is the same test that createOnBoardingItem uses to pick the connect-inbox card for
        // an empty list.
        boolean showConnectYourInbox = tripsController.isEmailSyncSupported() && !emailSyncRejected && !hasInboxScraper;
        // This activity is passed as the listener for the refresh-connection item, which is why it
        // implements RefreshConnectionListener.
        return tripsController.getTripsAdapterItems(query, showConnectYourInbox, false, false)
                .map(items -> tripsController.addRefreshEmailConnectionItemIfNeeded(preferences, items, this));
    }

    private static boolean isEmailSyncRejected(CacheResult<PreferencesOverviewResponse> preferences) {
        return preferences.isPresent() && preferences.get().getOverview() != null && preferences.get().getOverview().isEmailSyncRejected();
    }

    private void onTripsAdapterItemsLoaded(List<AdapterItem> loadedItems) {
        // Copies the list so the stats or empty-list card can be added without changing the
        // emitted list.
        List<AdapterItem> items = new ArrayList<>(loadedItems);
        // Example: with one tracked flight and no trips, no stats item is added. With at least one
        // trip, a signed-in user gets the stats item.
        if (hasTripsOrFlights(items)) {
            if (isUserSignedIn() && containsTrips(items)) {
                tripsController.addTripsStatsItem(items, this, travelStatsViewModel, this);
            }
        } else if (TextUtils.isEmpty(searchQuery)) {
            items.add(createOnBoardingItem());
        }
        summaryAdapter.setItems(items);
    }

    private void onTripsListError(Throwable throwable) throws Throwable {
        // The spinner stops first, whatever the error handler then does.
        swipeRefreshLayout.setRefreshing(false);
        TripsErrorHandler.checkApiRetrofitErrorOrThrow(this, throwable);
    }

    /**
     * The card an empty list shows, filling the list's height.
     */
    private AdapterItem createOnBoardingItem() {
        // Before the first layout the list's height is 0, so the card asks for MATCH_PARENT
        // instead of a zero height.
        int height = list.getHeight() > 0 ? list.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        // The checks run in order: signed out gets the get-started card; an inbox connected from
        // this screen gets the success card; then the connect-inbox card when sync is supported,
        // not declined and no scraper exists; otherwise the start-planning card.
        if (!isUserSignedIn()) {
            return TripSummaryItemFactory.createTripsGetStartedItem(height, this);
        } else if (inboxConnected) {
            return TripSummaryItemFactory.createTripsInboxSuccessfullyConnectedItem(height, this);
        } else if (tripsController.isEmailSyncSupported() && !emailSyncRejected && !hasInboxScraper) {
            return TripSummaryItemFactory.createConnectYourInboxNoTripsItem(height, this);
        }
        return TripSummaryItemFactory.createTripsStartPlanningTripItem(height, this);
    }

    /**
     * True as soon as one trip or tracked-flight row is found; stats and card rows do not count.
     */
    private static boolean hasTripsOrFlights(List<AdapterItem> items) {
        for (AdapterItem item : items) {
            if (item instanceof TripSummaryItem || item instanceof FlightTrackerSummaryItem) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike hasTripsOrFlights, tracked-flight rows do not count here.
     */
    private static boolean containsTrips(List<AdapterItem> items) {
        for (AdapterItem item : items) {
            if (item instanceof TripSummaryItem) {
                return true;
            }
        }
        return false;
    }

    private static boolean isUserSignedIn() {
        // A missing user counts as signed out.
        User user = KoinJavaComponent.<LoginController>get(LoginController.class).getCurrentUser();
        return user != null && user.isSignedIn();
    }

    public void clearSearchAndRefreshTripsList() {
        ConnectInboxTracker.onClearFiltersClicked();
        // The text watcher reloads the list.
        searchField.setText("");
    }

    public void trackTripsEvent(String action, String label) {
        TripsTracker.trackEvent(action, label);
    }

    public void onConnectYourInboxPressed() {
        ConnectInboxSource.TRIPS.onEnableSyncClicked();
        TripsConnectYourInboxActivity.startActivity(this, ConnectInboxSource.TRIPS);
    }

    public void onForwardEmailPressed() {
        EmailClientChooserBottomSheetFragment.show(getSupportFragmentManager());
    }

    public void onNoThanksPressed() {
        ConnectInboxSource.TRIPS.onNoThanksClicked();
        // Once the server records the refusal, the list reloads and reads the preferences again;
        // those preferences decide the connect-inbox items.
        addSubscription(emailSyncController.getPreferenceController().sendUserRejectedEmailSync()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(ignored -> loadTripsList(), throwable -> TripsErrorHandler.checkApiRetrofitErrorOrThrow(this, throwable)));
    }

    public void onGetStartedPressed() {
        LoginSignupActivity.showLoginSignup(this, LoginSignupVariant.TRIPS);
    }

    public void onExplorePressed() {
        startActivity(new Intent(this, ExploreMapActivity.class));
    }

    public void onStartPlanningTripPressed() {
        // The request code comes from an integer resource, as in onActivityResult.
        TripEditActivity.startCreateTripActivityForResult(this, getIntResource(R.integer.REQUEST_TRIPS_CREATE_TRIP));
    }

    /**
     * Opens the tracked flight; the status view of its card moves into the new screen.
     */
    public void openFlightTrackerDetailsActivity(View sharedView, String flightTrackerId) {
        String transitionName = ViewCompat.getTransitionName(sharedView);
        // A scene transition needs a transition name, so a view without one opens the screen with
        // no shared element.
        if (transitionName == null) {
            startActivity(FlightTrackerFlightDetailActivity.newIntent(this, flightTrackerId));
        } else {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, sharedView, transitionName);
            startActivity(FlightTrackerFlightDetailActivity.newIntentWithTransition(this, flightTrackerId), options.toBundle());
        }
    }

    /**
     * Opens the trip; the views of its card that show move into the trip's header.
     */
    public void openTripDetailsActivity(TripSummaryItem item, View... sharedViews) {
        List<Pair<View, String>> sharedElements = new ArrayList<>();
        for (View view : sharedViews) {
            // Views that are null, hidden or unnamed are skipped. If none is left, the transition
            // runs with no shared elements.
            if (view != null && view.getVisibility() == View.VISIBLE && ViewCompat.getTransitionName(view) != null) {
                sharedElements.add(Pair.create(view, ViewCompat.getTransitionName(view)));
            }
        }
        // A generic array cannot be created directly, so a raw Pair array is used and the warning
        // is suppressed.
        @SuppressWarnings("unchecked")
        Pair<View, String>[] pairs = sharedElements.toArray(new Pair[0]);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, pairs);
        startActivity(TripDetailsActivity.newIntent(this, item), options.toBundle());
    }

    @Override
    public void onSeeAllStatsPressed() {
        startActivity(new Intent(this, TravelStatsActivity.class));
    }

    @Override
    public void onDismissPressed() {
        ConnectInboxSource.TRIPS.onRefreshSyncViewDismissed();
        // Only the first refresh-connection row is removed, from the list that getItems returns.
        // Only that position is notified, so the other rows keep their place, and the return ends
        // the scan.
        List<AdapterItem> items = summaryAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof TripsRefreshEmailConnectionItem) {
                items.remove(i);
                summaryAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public void onRefreshConnectionPressed() {
        ConnectInboxSource.TRIPS.onRefreshEmailSyncClicked();
        TripsConnectYourInboxActivity.startActivity(this, ConnectInboxSource.TRIPS, true);
    }

    /**
     * Section headers of the trip cards: the first card of a section carries the header.
     */
    private class SectionHeaderDecoration extends HeaderItemDecoration {

        SectionHeaderDecoration(Context context) {
            // The text size, paddings and color are passed as resource ids.
            super(context,
                    R.dimen.tripsSummariesListHeaderTextSize,
                    R.dimen.tripsSummariesListHeaderVerticalPadding,
                    R.dimen.tripsSummariesListHeaderPaddingLeft,
                    R.color.text_black);
        }

        @Override
        public String getItemHeader(RecyclerView recyclerView, int position) {
            List<AdapterItem> items = summaryAdapter.getItems();
            // Out-of-range positions and rows that are not trips (flights, stats, cards) have no
            // header.
            if (position < 0 || position >= items.size() || !(items.get(position) instanceof TripSummaryItem)) {
                return null;
            }
            return ((TripSummaryItem) items.get(position)).getSectionHeader();
        }
    }

    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Text is compared after trimming. Example: changing "Paris" to "Paris " keeps the
            // query "Paris", so no load starts. Clearing a non-empty field does start one.
            String query = editable.toString().trim();
            if (!query.equals(searchQuery)) {
                searchQuery = query;
                loadTripsList();
            }
        }
    }

    /**
     * Rebuilds the list when a trips refresh ended or the tracked flights changed.
     */
    private class TripsRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the end of a refresh stops the spinner; a flight database update just rebuilds
            // the list.
            if (TripRefreshNotifier.TRIPS_REFRESH_NOTIFICATION.equals(intent.getAction())) {
                swipeRefreshLayout.setRefreshing(false);
            }
            loadTripsList();
        }
    }
}
