/*
 * Hosts the flight filter screens and keeps them in step with the background flight search. A
 * receiver, registered while the activity is resumed, takes each valid search-state broadcast. It
 * either closes the screen, shows an error, or refreshes filters, the apply button and the top
 * fragment. A navigation fragment forms the base of the content area. Each filter fragment is
 * stacked above it on the back stack, and the base scroll position is saved on leaving and
 * restored on return. Fragment transactions run through pending actions, and the apply button and
 * back key log the top fragment before leaving.
 */
package com.pelratra.android.streamingsearch.results.filters.flight;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.lifecycle.ViewModelProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.ar.sceneform.R;
import com.pelratra.android.appbase.ui.component.scrollview.DisablableScrollView;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.feedback.FeedbackScreenType;
import com.pelratra.android.filterselection.FilterSelectionBroadcaster;
import com.pelratra.android.filter.item.CompositeFilterBase;
import com.pelratra.android.flights.generic.FilterType;
import com.pelratra.android.preferences.currency.PriceFormatter;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse;
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.results.filters.FilterDataChangeListener;
import com.pelratra.android.streamingsearch.results.filters.FilterToolbarDelegate;
import com.pelratra.android.streamingsearch.results.filters.YourFiltersViewModel;
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.FlightDynamicFilterViewModel;
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.FlightDynamicFilters;
import com.pelratra.android.streamingsearch.service.InvalidInconsistentStateMarker;
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState;
import com.pelratra.android.streamingsearch.service.flight.SearchUiState;
import com.pelratra.android.streamingsearch.service.flight.StreamingFlightSearchBackgroundJob;
import com.pelratra.android.tracking.FlightTracker;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StreamingFlightFiltersActivity extends NavigationDrawerActivity implements FlightFilterHost, IrisFilterDataSource {

    /**
     * Bundle key that carries the base fragment's scroll position across recreation.
     */
    private static final String KEY_NAVIGATION_FRAGMENT_SCROLL_POSITION = "StreamingFlightFiltersActivity.KEY_NAVIGATION_FRAGMENT_SCROLL_POSITION";
    private static final String NAVIGATION_FRAGMENT_TAG = "StreamingFlightFiltersActivity.NavigationFragment.TAG";

    /**
     * Created on the first resume and reused on later resumes.
     */
    private BroadcastReceiver searchReceiver;

    private Button applyButton;
    private View progressIndicator;
    private YourFiltersViewModel yourFiltersSyncViewModel;
    private FlightDynamicFilterViewModel dynamicFiltersViewModel;

    /**
     * Vertical scroll of the navigation fragment, captured when a filter fragment is opened over
     * it.
     */
    private int navigationFragmentScrollPosition;

    /**
     * Null until the first valid broadcast arrives, and replaced by each later one.
     * getAirlineLogoUrl, getCurrencyCode and getRequest dereference it without a check, so they
     * need a state to have arrived.
     */
    private FlightSearchState searchState;

    private void onApplyButtonClicked(View v) {
        doLogging();
        finish();
    }

    /**
     * Added without a back-stack entry so it forms the base layer. The tag lets later lookups find
     * it.
     */
    private void addNavigationFragment() {
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, createNavigationFragment(), NAVIGATION_FRAGMENT_TAG);
        ft.commit();
    }

    private void restoreScrollPosition() {
        // A back-stack count of zero means the navigation fragment is showing again. Only the
        // vertical position is restored, and the current horizontal scroll is kept.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // only when we're on the base navigation fragment
            DisablableScrollView scrollView = getFlightFiltersNavigationFragment().getScrollView();
            scrollView.scrollTo(scrollView.getScrollX(), navigationFragmentScrollPosition);
        }
    }

    private void showFragment(androidx.fragment.app.DialogFragment fragment) {
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, fragment);
        // The back-stack entry lets the back key or closeFragment return to the fragment
        // underneath.
        ft.addToBackStack(null);
        ft.commit();
    }

    private void adjustYourFilters() {
        FlightSearchState searchState = getSearchState();
        // Runs only for a successful poll response that has filter data and a non-empty
        // your-filters list.
        if (searchState != null && searchState.getPollResponse() != null && searchState.getPollResponse().isSuccessful()) {
            FlightPollResponse pollResponse = searchState.getPollResponse();
            FlightFilterData filterData = pollResponse.getFilterData();

            if (filterData != null && !pollResponse.getYourFilters().isEmpty()) {
                List<StreamingPollYourFiltersEntry> yourFiltersEntries = pollResponse.getYourFilters();
                filterData.adjustYourFilters(yourFiltersEntries);
                // postValue hands the entries to observers on the main thread later, not during
                // this call.
                yourFiltersSyncViewModel.getYourFiltersState().postValue(yourFiltersEntries);
            }
        }
    }

    private void attachProgressBarToSearch() {
        searchState.getPollProgress().setTargetView(progressIndicator);
    }

    private FlightFiltersListener getFlightFiltersNavigationFragment() {
        // Returns null if the navigation fragment has not been added yet. Restore and open both
        // dereference the result.
        return (FlightFiltersListener) getSupportFragmentManager().findFragmentByTag(NAVIGATION_FRAGMENT_TAG);
    }

    /**
     * Detaches the poll progress before hiding the view, so progress updates no longer target it.
     */
    private void hideProgressBarForError() {
        searchState.getPollProgress().clearTargetView();
        progressIndicator.setVisibility(View.GONE);
    }

    private void onDynamicFiltersUpdated(FlightDynamicFilters flightDynamicFilters) {
        if (flightDynamicFilters != null) {
            notifyFragments();
        }
    }

    @Override
    public void broadcastCurrentState() {
        StreamingFlightSearchBackgroundJob.broadcastCurrentState();
    }

    @Override
    public void closeFragment(androidx.fragment.app.DialogFragment fragment) {
        // Pops the top back-stack entry, whichever fragment it holds, rather than looking up the
        // fragment passed in.
        addPendingAction(() -> getSupportFragmentManager().popBackStack());
    }

    /**
     * Overridable factory for the base fragment placed by addNavigationFragment.
     */
    protected BaseFragment createNavigationFragment() {
        return FlightFiltersNavigationFragment.newInstance();
    }

    public void doLogging() {
        // Logs whichever fragment currently fills the content container.
        Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.content);
        FlightTracker.trackFlightFilterFragment(topFragment);
    }

    @Override
    public String getAirlineLogoUrl(String airlineCode) {
        return getSearchState().getAirlineLogoUrl(airlineCode);
    }

    @Override
    public String getCurrencyCode() {
        return getSearchState().getCurrencyCode();
    }

    @Override
    public FeedbackScreenType getFeedbackActivityCategory() {
        return FeedbackScreenType.OTHER;
    }

    @Override
    public FlightFilterData getFilterData() {
        return searchState == null ? null : searchState.getFilterData();
    }

    @Override
    public String getFormattedPrice(int price) {
        // Formats a rounded price in the current search's currency, so it needs a search state as
        // well.
        return org.koin.java.KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class).formatPriceRounded(price, getCurrencyCode());
    }

    @Override
    public Map<FilterType, CompositeFilterBase> getIrisFilterData() {
        return searchState != null ? searchState.getIrisFilterData() : null;
    }

    @Override
    public FlightSearchState getSearchState() {
        return searchState;
    }

    @Override
    public StreamingFlightSearchRequest getRequest() {
        return getSearchState().getRequest();
    }

    @Override
    public List<StreamingPollYourFiltersEntry> getYourFilters() {
        // Returns an empty list, never null, when no successful poll response exists.
        if (searchState != null && searchState.getPollResponse() != null && searchState.getPollResponse().isSuccessful()) {
            return searchState.getPollResponse().getYourFilters();
        }
        return Collections.emptyList();
    }

    @Override
    public boolean isDualPane() {
        return false;
    }

    @Override
    public void notifyFragments() {
        // Only the fragment currently in the content container is notified, and only if it listens
        // for filter data changes.
        Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (topFragment instanceof FilterDataChangeListener) {
            ((FilterDataChangeListener) topFragment).onFilterDataChanged();
        }
    }

    @Override
    public void onBackPressed() {
        doLogging();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.pelratra.android.swoodoo.R.layout.streamingsearch_filters_activity);
        progressIndicator = findViewById(com.pelratra.android.swoodoo.R.id.progressIndicator);

        applyButton = (Button) findViewById(com.pelratra.android.swoodoo.R.id.applyButton);
        applyButton.setOnClickListener(this::onApplyButtonClicked);
        yourFiltersSyncViewModel = new ViewModelProvider(this).get(YourFiltersViewModel.class);
        dynamicFiltersViewModel = new ViewModelProvider(this).get(FlightDynamicFilterViewModel.class);
        // A fresh start begins at the top. A recreated activity takes the saved scroll position.
        navigationFragmentScrollPosition = (savedInstanceState == null) ? 0 : savedInstanceState.getInt(KEY_NAVIGATION_FRAGMENT_SCROLL_POSITION);

        // On recreation the fragment manager restores the navigation fragment itself, so it is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            addPendingAction(this::addNavigationFragment);
        }
        getSupportFragmentManager().addOnBackStackChangedListener(this::restoreScrollPosition);

        // Dynamic filter updates are observed only while the feature flag is on, and a non-null
        // update refreshes the top fragment.
        if(org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Dynamic_Filters()) {
            dynamicFiltersViewModel.getDynamicFilterLiveData().observe(this, this::onDynamicFiltersUpdated);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.pelratra.android.swoodoo.R.menu.actionbar_result_filter_streaming, menu);
        return true;
    }

    /**
     * Refreshes in this order: your-filters entries, the toolbar menu, the filter map, dynamic
     * filters, then the apply-button count. Finally it broadcasts the new filter selection for the
     * current state.
     */
    @Override
    public void onFilterStateChanged() {
        adjustYourFilters();
        supportInvalidateOptionsMenu();
        updateIrisFilterData();
        updateDynamicFilters();
        updateApplyButton();
        org.koin.java.KoinJavaComponent.<FilterSelectionBroadcaster>get(FilterSelectionBroadcaster.class).broadcastFilterUpdate(searchState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar delegate handles reset and close items itself. Items it does not consume
        // fall through to the superclass.
        return new FilterToolbarDelegate(this, this::resetFilters, new FilterActivityCallbacks()).consume(item.getItemId())
                || super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so no broadcasts arrive while paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(searchReceiver);
        if (searchState != null) {
            searchState.getPollProgress().clearTargetView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchReceiver == null) {
            searchReceiver = new SearchStateReceiver();
        }
        // The action string must match the one the search service broadcasts with.
        IntentFilter intentFilter = new IntentFilter("StreamingFlightSearchService.ACTION_FLIGHT_SEARCH_BROADCAST");
        LocalBroadcastManager.getInstance(this).registerReceiver(searchReceiver, intentFilter);
        // Asks the background job to send its current state at once, so the screen refreshes after
        // resuming without waiting for the next poll.
        StreamingFlightSearchBackgroundJob.broadcastCurrentState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_NAVIGATION_FRAGMENT_SCROLL_POSITION, navigationFragmentScrollPosition);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Hides the progress view while the activity is not visible.
        progressIndicator.setVisibility(View.GONE);
    }

    @Override
    public void openFragment(androidx.fragment.app.DialogFragment fragment) {
        // Only the base fragment's scroll is saved. Opening a fragment from a stacked fragment
        // keeps the earlier value.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // save base navigation fragment's scroll position
            navigationFragmentScrollPosition = getFlightFiltersNavigationFragment().getScrollView().getScrollY();
        }

        // The search id is null if there is no state or no poll response yet, and then no argument
        // is added.
        String searchId = searchState == null ? null : searchState.getPollResponse() == null ? null : searchState.getPollResponse().getSearchId();
        if (searchId != null) {
            // Existing arguments are reused so any values the fragment already carries are kept.
            Bundle arguments = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
            arguments.putString("StreamingFilterHost.ARGUMENT_SEARCH_ID", searchId);
            fragment.setArguments(arguments);
        }

        addPendingAction(() -> showFragment(fragment));
    }

    @Override
    public void setFilterTitle(int filterTitle) {
        getSupportActionBar().setTitle(filterTitle);
    }

    @Override
    public void updateIrisFilterData() {
        if (searchState != null) {
            searchState.updateIrisFilterData();
        }
    }

    @Override
    public void updateSearch() {
        StreamingFlightSearchBackgroundJob.updateSearch();
    }

    @Override
    public void updateSearchFromFilters() {
        // Filter-driven refreshes take the same path as a direct search update.
        updateSearch();
    }

    @Override
    public void updateV8FilterData() {
        if (searchState != null) {
            searchState.mapCurrentIrisFilterDataToV8();
        }
    }

    /**
     * Receives search-state broadcasts while the activity is resumed and routes each one to close,
     * error or refresh handling.
     */
    private class SearchStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            boolean isValid = InvalidInconsistentStateMarker.check(StreamingFlightFiltersActivity.this, intent);

            // we can ignore broadcasts that are flagged as invalid
            if (!isValid) {
                // searchState keeps its previous value when a broadcast is dropped.
                return;
            }

            // Replaced before any checks. A valid broadcast must carry the state extra, or the
            // next line throws.
            searchState = intent.getParcelableExtra("StreamingFlightSearchService.EXTRA_SEARCH_STATE");
            final Throwable fatalError = (Throwable) intent.getSerializableExtra("StreamingFlightSearchService.EXTRA_FATAL_CAUSE");

            // A search that has not started leaves nothing to filter, so the screen closes.
            if (searchState.getUiState() == SearchUiState.SEARCH_NOT_STARTED) {
                finish();
            } else if (searchState.isFatalOrPollError()) {
                hideProgressBarForError();

                // Defaults to false, so a broadcast without this extra still shows the error
                // dialog.
                final boolean pollHandleExpired = intent.getBooleanExtra("StreamingFlightSearchService.EXTRA_REPOLL_HANDLE_EXPIRED", false);
                if (!pollHandleExpired) {
                    // Deferred through a pending action, like the fragment transactions.
                    addPendingAction(() -> showFatalErrorDialog(fatalError));
                }
            } else {
                // Normal path: progress follows the search, all filter-derived UI is recomputed,
                // and then the top fragment reloads.
                attachProgressBarToSearch();
                onFilterStateChanged();
                notifyFragments();
            }
        }

        private void showFatalErrorDialog(Throwable fatalError) {
            searchState.showErrorDialog(StreamingFlightFiltersActivity.this, getSupportFragmentManager(), fatalError);
        }
    }

    /**
     * Sends toolbar actions to flight tracking, where a filter change logs the top fragment.
     */
    private class FilterActivityCallbacks implements FilterToolbarDelegate.FilterToolbarLogger {

        @Override
        public void logIfFilterChanged() {
            doLogging();
        }

        @Override
        public void logClosePressed() {
            FlightTracker.trackFlightEvent("close");
        }

        @Override
        public void logResetPressed() {
            FlightTracker.trackFlightEvent("reset");
        }
    }

    private void updateApplyButton() {
        // Non-null filter data implies searchState is set, so the count lookup is reached only
        // with a state.
        if (getFilterData() != null) {
            final int filteredResults = searchState.getFilteredResultsCount();
            // The count serves both as the plural selector and as the format argument, so 1 picks
            // the singular form and 15 shows "15".
            applyButton.setText(getResources().getQuantityString(com.pelratra.android.swoodoo.R.plurals.FILTERS_SEE_FLIGHTS, filteredResults, filteredResults));
            applyButton.setVisibility(View.VISIBLE);
        } else {
            applyButton.setVisibility(View.GONE);
        }
    }

    private void resetFilters() {
        if (searchState != null) {
            // Does nothing before a search state exists. The state performs the reset with this
            // activity as host.
            searchState.resetFilters(this);
        }
    }

    private void updateDynamicFilters() {
        // The same feature flag as the observer in onCreate, so data is only pushed when it will
        // be observed.
        if (org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Dynamic_Filters()) {
            dynamicFiltersViewModel.updateDynamicFiltersData(searchState);
        }
    }
}
