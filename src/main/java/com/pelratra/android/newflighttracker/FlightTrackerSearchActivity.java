/*
 * Hosts the flight-tracker search screen, which has three tabs: schedule, by flight number and by
 * route. Each tab is built from SearchTab, and the tab shown first is picked from the launching
 * intent's extras. Searches started from the tabs come through performFlightSearch or
 * performRouteSearch. These show a touch-blocking overlay and delegate to the retained
 * FlightTrackerNetworkFragment, which calls back handleSearchResponse or handleSearchError. A
 * single result, or a flight chosen from the schedule or the multiple-flights dialog, is saved
 * through FlightTrackerRepository. The flight detail screen is then opened and this activity
 * finishes. The network fragment must be in the fragment manager before any search; onCreate adds
 * it only on first creation, and retention keeps it afterwards.
 */
package com.pelratra.android.newflighttracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.appbase.ui.component.NavigationDrawerItem;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.functions.ConstructorFunction;
import com.pelratra.android.core.settings.SessionSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.feedback.FeedbackScreenType;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.flighttracker.api.FlightTrackerRepository;
import com.pelratra.android.flighttracker.detail.FlightTrackerFlightDetailActivity;
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking;
import com.pelratra.android.newflighttracker.flight.SearchByFlightFragment;
import com.pelratra.android.newflighttracker.flight.SearchByFlightRequest;
import com.pelratra.android.newflighttracker.route.SearchByRouteFragment;
import com.pelratra.android.newflighttracker.route.SearchByRouteRequest;
import com.pelratra.android.newflighttracker.schedule.ScheduleFragment;
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.List;

import org.koin.java.KoinJavaComponent;

public class FlightTrackerSearchActivity extends NavigationDrawerActivity {

    /**
     * Declaration order is tab order: ordinal() is both the pager position and the value
     * getDefaultIndex returns. Reordering the constants therefore changes which tab each extra
     * selects. Each constant pairs a title resource, a fragment constructor and a builder for that
     * fragment's arguments taken from the launching intent.
     */
    private enum SearchTab {
        SCHEDULE(R.string.FLIGHT_TRACKER_TAB_TITLE_SCHEDULE_BRANDED, ScheduleFragment::new) {
            @Override
            Bundle createArguments(Intent intent) {
                Bundle args = new Bundle();
                // getStringExtra yields null and getBooleanExtra yields false when the intent
                // lacks the extra, so a plain launch gives the schedule tab no airport and no
                // auto-open.
                args.putString("ScheduleFragment.ARG_AIRPORT_CODE", intent.getStringExtra(EXTRA_SEARCH_BY_SCHEDULE_AIPORT_CODE));
                args.putBoolean(KEY_OPEN_FIRST_FLIGHT, intent.getBooleanExtra(KEY_OPEN_FIRST_FLIGHT, false));
                return args;
            }
        },
        FLIGHT(R.string.FLIGHT_TRACKER_TAB_TITLE_BY_FLIGHT_BRANDED, SearchByFlightFragment::new) {
            @Override
            Bundle createArguments(Intent intent) {
                Bundle args = new Bundle();
                // When the intent carries no flight request, getParcelableExtra returns null and
                // the tab receives a null request argument.
                args.putParcelable("SearchByFlightFragment.ARG_REQUEST", (SearchByFlightRequest) intent.getParcelableExtra(EXTRA_SEARCH_BY_FLIGHT_REQUEST));
                return args;
            }
        },
        ROUTE(R.string.FLIGHT_TRACKER_TAB_TITLE_BY_ROUTE_BRANDED, SearchByRouteFragment::new) {
            @Override
            Bundle createArguments(Intent intent) {
                Bundle args = new Bundle();
                args.putParcelable("SearchByRouteFragment.ARG_REQUEST", (SearchByRouteRequest) intent.getParcelableExtra(EXTRA_SEARCH_BY_ROUTE_REQUEST));
                return args;
            }
        };

        private final int titleId;
        private final ConstructorFunction<BaseFragment> constructorFunction;

        SearchTab(int titleId, ConstructorFunction<BaseFragment> constructorFunction) {
            this.titleId = titleId;
            this.constructorFunction = constructorFunction;
        }

        abstract Bundle createArguments(Intent intent);
    }

    /**
     * Read by startedFromNavigationDrawer; it decides both the highlighted drawer item and whether
     * this counts as a root-level activity.
     */
    public static final String EXTRA_FROM_NAVIGATION_DRAWER = "FlightTrackerSearchActivity.EXTRA_FROM_NAVIGATION_DRAWER";
    /**
     * Used twice: as the intent extra key and as the schedule tab's argument key, so the value
     * passes through unchanged.
     */
    public static final String KEY_OPEN_FIRST_FLIGHT = "FlightTrackerSearchActivity.KEY_OPEN_FIRST_FLIGHT";

    /**
     * Instance-state key under which the overlay flag survives recreation.
     */
    private static final String KEY_SHOW_OVERLAY = "FlightTrackerSearchActivity.KEY_SHOW_OVERLAY";
    private static final String EXTRA_SEARCH_BY_SCHEDULE_AIPORT_CODE = "FlightTrackerSearchActivity.EXTRA_SEARCH_BY_SCHEDULE_AIPORT_CODE";
    private static final String EXTRA_SEARCH_BY_FLIGHT_REQUEST = "FlightTrackerSearchActivity.EXTRA_SEARCH_BY_FLIGHT_REQUEST";
    private static final String EXTRA_SEARCH_BY_ROUTE_REQUEST = "FlightTrackerSearchActivity.EXTRA_SEARCH_BY_ROUTE_REQUEST";

    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    private View overlay;
    /**
     * Mirrors the overlay's visibility so it can be saved; showOverlay and hideOverlay always
     * change the view and this flag together.
     */
    private boolean showOverlay;

    /**
     * The stack puts the search form first, then trips summaries, then this screen, so back
     * navigation from here walks through those two screens.
     */
    public static TaskStackBuilder buildTaskStack(Context context) {
        TaskStackBuilder builder = TaskStackBuilder.create(context);
        builder.addNextIntent(new Intent(context, FrontDoorActivityHelper.INSTANCE.getSearchFormActivityClass()));
        builder.addNextIntent(new Intent(context, TripsSummariesActivity.class));
        builder.addNextIntent(new Intent(context, FlightTrackerSearchActivity.class));
        return builder;
    }

    /**
     * The three factories each set exactly one extra; getDefaultIndex later reads which one is
     * present to pick the first tab.
     */
    public static Intent createSearchByFlightIntent(Context context, SearchByFlightRequest request) {
        Intent intent = new Intent(context, FlightTrackerSearchActivity.class);
        intent.putExtra(EXTRA_SEARCH_BY_FLIGHT_REQUEST, request);
        return intent;
    }

    public static Intent createSearchByRouteIntent(Context context, SearchByRouteRequest request) {
        Intent intent = new Intent(context, FlightTrackerSearchActivity.class);
        intent.putExtra(EXTRA_SEARCH_BY_ROUTE_REQUEST, request);
        return intent;
    }

    public static Intent createSearchByScheduleIntent(Context context, String originAirportCode) {
        Intent intent = new Intent(context, FlightTrackerSearchActivity.class);
        intent.putExtra(EXTRA_SEARCH_BY_SCHEDULE_AIPORT_CODE, originAirportCode);
        return intent;
    }

    /**
     * Captures the intent once at construction; getItem builds every tab's arguments from that
     * intent.
     */
    private class SearchPagerAdapter extends FragmentPagerAdapter {

        private final Intent intent;

        private SearchPagerAdapter() {
            super(getSupportFragmentManager());
            intent = getIntent();
        }

        /**
         * A flight request wins over a route request if both are present. With neither, including
         * a schedule-only intent, the schedule tab is chosen.
         */
        private int getDefaultIndex() {
            if (intent.hasExtra(EXTRA_SEARCH_BY_FLIGHT_REQUEST)) {
                return SearchTab.FLIGHT.ordinal();
            }
            if (intent.hasExtra(EXTRA_SEARCH_BY_ROUTE_REQUEST)) {
                return SearchTab.ROUTE.ordinal();
            }
            return SearchTab.SCHEDULE.ordinal();
        }

        @Override
        public int getCount() {
            return SearchTab.values().length;
        }

        /**
         * FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
         * that position; after recreation the existing fragments are reattached and this is not
         * called for them.
         */
        @Override
        public Fragment getItem(int position) {
            SearchTab tab = SearchTab.values()[position];
            Fragment fragment = tab.constructorFunction.call();
            fragment.setArguments(tab.createArguments(intent));
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(SearchTab.values()[position].titleId);
        }
    }

    @Override
    public FeedbackScreenType getFeedbackActivityCategory() {
        return FeedbackScreenType.OTHER;
    }

    @Override
    protected NavigationDrawerItem getNavigationDrawerVertical() {
        // Returns null when the screen was not opened from the drawer.
        return startedFromNavigationDrawer() ? NavigationDrawerItem.FLIGHT_TRACKER : null;
    }

    /**
     * The overlay is hidden right away, but the error dialog is handed to addPendingAction rather
     * than shown directly.
     */
    public void handleSearchError() {
        hideOverlay();
        addPendingAction(this::showGeneralErrorDialog);
    }

    public void handleSearchResponse(List<FlightTrackerResponse> resultList) {
        hideOverlay();

        // Null and empty both mean no flights. Exactly one result is tracked at once with no
        // dialog. Two or more, for example three, open the chooser dialog listing all three.
        if (resultList == null || resultList.isEmpty()) {
            addPendingAction(this::showNoFlightsDialog);
        } else if (resultList.size() == 1) {
            startTrackingFlight(resultList.get(0));
        } else {
            // The lambda captures resultList so the deferred dialog shows this response.
            addPendingAction(() -> showMultipleFlightsDialog(resultList));
        }
    }

    @Override
    protected boolean isRootLevelActivity() {
        return startedFromNavigationDrawer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flighttracker_search_activity);

        // When this feature flag is on, an exception is reported and the activity is finished.
        if (FeaturesManager.get().Feature_Server_NoPersonalData()) {
            CrashReporter.crashlytics(new IllegalStateException("Should not be launching this w/ login disabled"));
            finish();
        }

        SearchPagerAdapter pagerAdapter = new SearchPagerAdapter();
        ViewPager pager = findViewById(R.id.pager);
        // With three tabs this is 2, so every tab fragment stays created while the user switches
        // tabs and none loses its state.
        pager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        pager.setAdapter(pagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);

        // On recreation, the fragment manager restores both the tab fragments and the retained
        // network fragment. Only the overlay flag needs reading here, and adding the network
        // fragment again would create a second instance.
        if (savedInstanceState != null) {
            showOverlay = savedInstanceState.getBoolean(KEY_SHOW_OVERLAY);
        } else {
            showOverlay = false;
            // Only done on first creation, so a recreated pager keeps the tab the user was on.
            pager.setCurrentItem(pagerAdapter.getDefaultIndex());

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(new FlightTrackerNetworkFragment(), FlightTrackerNetworkFragment.TAG);
            transaction.commit();
        }

        overlay = findViewById(R.id.overlay);
        // The empty listener makes the overlay consume taps, so the tabs underneath cannot start
        // another search while one is running.
        overlay.setOnClickListener(v -> {
        });
        // After a rotation mid-search this restores the visible overlay, and it stays until the
        // retained fragment delivers a result.
        overlay.setVisibility(showOverlay ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFeaturesChanged() {
        super.onFeaturesChanged();

        SessionSettings settings = KoinJavaComponent.<SessionSettings>get(SessionSettings.class);
        // Auth being disabled ends the screen when features change at runtime.
        if (settings.isAuthDisabled()) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(KEY_SHOW_OVERLAY, showOverlay);
    }

    /**
     * Records the analytics event and then takes the same save-and-open path as a single search
     * result.
     */
    public void onScheduleResultClick(FlightTrackerResponse flight) {
        FlightTrackerTracking.onSelectFlightFromSchedule();
        startTrackingFlight(flight);
    }

    /**
     * The overlay is shown before the request starts. getNetworkFragment throws if the network
     * fragment is not in the fragment manager.
     */
    public void performFlightSearch(SearchByFlightRequest request) {
        showOverlay();
        getNetworkFragment().performFlightSearch(request);
        FlightTrackerTracking.trackStatusRequested(FlightTrackerTracking.StatusRequestSource.SEARCH_BY_FLIGHT_NUMBER);
    }

    public void performRouteSearch(SearchByRouteRequest request) {
        showOverlay();
        getNetworkFragment().performRouteSearch(request);
        FlightTrackerTracking.trackStatusRequested(FlightTrackerTracking.StatusRequestSource.SEARCH_BY_ROUTE);
    }

    /**
     * The save runs on the io scheduler and reports on the main one. The subscription is passed to
     * addSubscription from the base class.
     */
    public void startTrackingFlight(FlightTrackerResponse flight) {
        FlightTrackerRepository repository = FlightTrackerRepository.newInstance(this);
        Disposable subscription = repository.saveFlight(flight)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribeWith(new SaveFlightObserver());
        addSubscription(subscription);
    }

    private boolean startedFromNavigationDrawer() {
        return getIntent().getBooleanExtra(EXTRA_FROM_NAVIGATION_DRAWER, false);
    }

    /**
     * Returns the first fragment whose class is clazz or a subclass of it. It throws
     * NullPointerException with the class name instead of returning null, so callers never receive
     * null.
     */
    private <T extends Fragment> T findFragment(Class<T> clazz) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (clazz.isAssignableFrom(fragment.getClass())) {
                return clazz.cast(fragment);
            }
        }
        throw new NullPointerException("no fragment of class " + clazz.getSimpleName());
    }

    private FlightTrackerNetworkFragment getNetworkFragment() {
        return findFragment(FlightTrackerNetworkFragment.class);
    }

    private ScheduleFragment getScheduleFragment() {
        return findFragment(ScheduleFragment.class);
    }

    /**
     * Called before delegating a search; hideOverlay is called from both result handlers.
     */
    private void showOverlay() {
        overlay.setVisibility(View.VISIBLE);
        showOverlay = true;
    }

    private void hideOverlay() {
        overlay.setVisibility(View.GONE);
        showOverlay = false;
    }

    private void showGeneralErrorDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.FLIGHT_TRACKER_GENERAL_ERROR)
                .setPositiveButton(R.string.OK, null)
                .show();
    }

    private void showNoFlightsDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.FLIGHT_TRACKER_RESULT_SCREEN_MESSAGE_NO_FLIGHTS)
                .setPositiveButton(R.string.OK, null)
                .show();
    }

    private void showMultipleFlightsDialog(List<FlightTrackerResponse> flights) {
        MultipleFlightsDialog.showDialog(getSupportFragmentManager(), flights);
    }

    /**
     * onNext opens the detail screen using the saved flight's encodedString, then finishes this
     * activity so back from the detail screen does not return here. onError reports the throwable
     * and queues the track-flight error dialog through addPendingAction.
     */
    private class SaveFlightObserver extends DisposableObserver<FlightTrackerResponse> {

        private void showTrackFlightError() {
            new AlertDialog.Builder(FlightTrackerSearchActivity.this)
                    .setMessage(R.string.FLIGHT_TRACKER_TRACK_FLIGHT_ERROR)
                    .setPositiveButton(R.string.OK, null)
                    .show();
        }

        @Override
        public void onError(Throwable throwable) {
            CrashReporter.crashlytics(throwable);
            addPendingAction(this::showTrackFlightError);
        }

        @Override
        public void onNext(FlightTrackerResponse flight) {
            FlightTrackerFlightDetailActivity.launch(FlightTrackerSearchActivity.this, flight.encodedString);
            finish();
        }

        @Override
        public void onComplete() {
            // no-op
        }
    }
}
