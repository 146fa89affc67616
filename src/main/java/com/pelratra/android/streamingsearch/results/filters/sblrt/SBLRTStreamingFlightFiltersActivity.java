/*
 * Hosts the flight filter screens for a search run by SBLFlightSearchBackgroundJob, and keeps a
 * local SBLFlightSearchState that is replaced whenever the job broadcasts a new state. While the
 * activity is resumed, a local broadcast receiver takes each state. On a fatal or poll error it
 * hides the progress bar and shows an error dialog. Otherwise it attaches the progress bar, runs
 * onFilterStateChanged and tells the current content fragment that the filter data changed. Filter
 * fragments are swapped into the content container through openFragment and closeFragment, and
 * they read search data through this host's getters. Until the first broadcast sets the state,
 * getFilterData returns null and getYourFilters returns an empty list.
 */
package com.pelratra.android.streamingsearch.results.filters.sblrt;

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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.filter.item.CompositeFilterBase;
import com.pelratra.android.flights.generic.FilterType;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.model.sblflight.SBLMergedFlightSearchResultLeg;
import com.pelratra.android.streamingsearch.results.filters.YourFiltersViewModel;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFiltersNavigationFragment;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.streamingsearch.results.filters.flight.IrisFilterDataSource;
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.FlightDynamicFilters;
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.FlightDynamicFilterViewModel;
import com.pelratra.android.streamingsearch.results.filters.FilterToolbarDelegate;
import com.pelratra.android.streamingsearch.results.filters.FilterDataChangeListener;
import com.pelratra.android.streamingsearch.service.InvalidInconsistentStateMarker;
import com.pelratra.android.streamingsearch.service.sblflight.SBLFlightSearchBackgroundJob;
import com.pelratra.android.streamingsearch.service.sblflight.SBLFlightSearchState;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.FlightTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.pelratra.android.filterselection.FilterSelectionBroadcaster;
import com.pelratra.android.preferences.currency.PriceFormatter;

public class SBLRTStreamingFlightFiltersActivity
        extends NavigationDrawerActivity
        implements FlightFilterHost<SBLFlightSearchState>, IrisFilterDataSource {

    /**
     * Intent extra key for a parcelable list of selected legs; onCreate reads it and keeps the
     * constructor's empty list when the extra is absent.
     */
    public static final String KEY_SELECTED_LEGS = "SBLStreamingFlightFiltersActivity.KEY_SELECTED_LEGS";

    /**
     * Null until the first broadcast arrives; each broadcast replaces it with the state carried in
     * the intent rather than updating it in place.
     */
    private SBLFlightSearchState searchState;

    private List<SBLMergedFlightSearchResultLeg> selectedLegs;
    private BroadcastReceiver searchReceiver;

    private YourFiltersViewModel yourFiltersSyncViewModel;
    private FlightDynamicFilterViewModel dynamicFiltersViewModel;

    private View progressIndicator;
    private Button applyButton;

    public SBLRTStreamingFlightFiltersActivity() {
        super();
        // Starts empty so that getSelectedLegs never returns null, even when the launching intent
        // carries no legs.
        selectedLegs = new ArrayList<>();
    }

    @Override
    public void broadcastCurrentState() {
        SBLFlightSearchBackgroundJob.broadcastCurrentState();
    }

    public void closeFragment(DialogFragment dialogFragment) {
        // The dialog fragment argument is not used; the top entry of the back stack is popped,
        // undoing the transaction that openFragment added to it.
        addPendingAction(() -> getSupportFragmentManager().popBackStack());
    }

    public void doLogging() {
        FlightTracker.trackFlightFilterFragment(getSupportFragmentManager().findFragmentById(R.id.content));
    }

    @Override
    public String getAirlineLogoUrl(String carrier) {
        // Expects a state with a poll response to have been received already; before the first
        // broadcast, searchState is null.
        return getSearchState().getPollResponse().getAirlineLogoUrl(carrier);
    }

    public String getCurrencyCode() {
        return getSearchState().getPollResponse().getCurrencyCode();
    }

    @Override
    public FlightFilterData getFilterData() {
        if (searchState == null) {
            return null;
        }

        return searchState.getFilterData();
    }

    @Override
    public Map<FilterType, CompositeFilterBase> getIrisFilterData() {
        return null;
    }

    @Override
    public String getFormattedPrice(int amount) {
        return org.koin.java.KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class).formatPriceRounded(amount, getCurrencyCode());
    }

    @Override
    public StreamingFlightSearchRequest getRequest() {
        return getSearchState().getRequest();
    }

    @Override
    public SBLFlightSearchState getSearchState() {
        return searchState;
    }

    public List<SBLMergedFlightSearchResultLeg> getSelectedLegs() {
        return selectedLegs;
    }

    @Override
    public List<StreamingPollYourFiltersEntry> getYourFilters() {
        // A missing state, a missing response or an unsuccessful poll each yield an empty list, so
        // callers can iterate without checking for null.
        if (searchState == null
                || searchState.getPollResponse() == null
                || !searchState.getPollResponse().isSuccessful()) {
            return Collections.emptyList();
        }

        return searchState.getPollResponse().getYourFilters();
    }

    @Override
    public boolean isDualPane() {
        return false;
    }

    @Override
    public void notifyFragments() {
        // Only the fragment currently in the content container is notified, and only if it
        // implements FilterDataChangeListener; fragments on the back stack are not told.
        Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (contentFragment instanceof FilterDataChangeListener) {
            ((FilterDataChangeListener) contentFragment).onFilterDataChanged();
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
        setContentView(R.layout.streamingsearch_filters_activity);

        progressIndicator = findViewById(R.id.progressIndicator);
        // A pivot of 0 anchors any horizontal scaling of the progress view at its left edge.
        progressIndicator.setPivotX(0);

        applyButton = findViewById(R.id.applyButton);
        applyButton.setOnClickListener(v -> {
            doLogging();
            finish();
        });

        yourFiltersSyncViewModel = new ViewModelProvider(this).get(YourFiltersViewModel.class);
        dynamicFiltersViewModel = new ViewModelProvider(this).get(FlightDynamicFilterViewModel.class);

        List<SBLMergedFlightSearchResultLeg> selectedLegsExtra = getIntent().getParcelableArrayListExtra(KEY_SELECTED_LEGS);
        if (selectedLegsExtra != null) {
            selectedLegs = selectedLegsExtra;
        }

        // The navigation fragment is added only on a fresh start; after recreation the fragment
        // manager restores whatever fragment was showing, and adding it again would replace that
        // fragment.
        if (savedInstanceState == null) {
            addPendingAction(() -> {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content, new FlightFiltersNavigationFragment());
                fragmentTransaction.commit();
            });
        }
        // With the dynamic filters feature off, no observer is registered here and
        // updateDynamicFilters also skips its update, so the dynamic filter path stays inactive.
        if (org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Dynamic_Filters()) {
            dynamicFiltersViewModel.getDynamicFilterLiveData().observe(this, this::onDynamicFiltersUpdated);
        }
    }

    private void onDynamicFiltersUpdated(FlightDynamicFilters filterData) {
        if (filterData != null) {
            notifyFragments();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_result_filter_streaming, menu);
        return true;
    }

    @Override
    public void onFilterStateChanged() {
        // The your-filters list is adjusted and posted first. Then the menu is rebuilt, the apply
        // button count is refreshed and dynamic filters are recomputed from the state. Last, the
        // state is broadcast through FilterSelectionBroadcaster.
        adjustYourFilters();
        supportInvalidateOptionsMenu();
        updateApplyButton();
        updateDynamicFilters();
        org.koin.java.KoinJavaComponent.<FilterSelectionBroadcaster>get(FilterSelectionBroadcaster.class).broadcastFilterUpdate(searchState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A new delegate is built for each menu tap; if it does not consume the item id, the
        // superclass handling runs. Reset goes through resetFiltersAndSorter, which does nothing
        // before a state exists.
        return new FilterToolbarDelegate(this, this::resetFiltersAndSorter, new FilterMenuCallbacks())
                .consume(item.getItemId()) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering here pairs with the registration in onResume, so broadcasts are handled
        // only while the activity is resumed. Clearing the target view stops the poll progress
        // from driving the indicator while paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(searchReceiver);
        if (searchState != null) {
            searchState.getPollProgress().clearTargetView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver is created once and reused, so the same instance that onPause unregisters
        // is registered again.
        if (searchReceiver == null) {
            searchReceiver = new StreamingSearchReceiver();
        }
        IntentFilter filter = new IntentFilter("SBLFlightSearchService.ACTION_FLIGHT_SEARCH_BROADCAST");
        LocalBroadcastManager.getInstance(this).registerReceiver(searchReceiver, filter);

        // Right after registering, the job is asked to rebroadcast its current state, so the
        // screen is filled without waiting for the next poll update.
        SBLFlightSearchBackgroundJob.broadcastCurrentState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        progressIndicator.setVisibility(View.GONE);
    }

    @Override
    public void openFragment(DialogFragment dialogFragment) {
        String searchId = null;
        // The search id argument is added only when a poll response with a search id exists;
        // otherwise the fragment is shown without it.
        StreamingPollResponse pollResponse = searchState == null ? null : searchState.getPollResponse();
        if (pollResponse != null) {
            searchId = pollResponse.getSearchId();
        }

        if (searchId != null) {
            // Existing arguments are reused, so values the caller already put in the bundle are
            // kept alongside the search id.
            Bundle bundle = dialogFragment.getArguments() == null ? new Bundle() : dialogFragment.getArguments();
            bundle.putString("StreamingFilterHost.ARGUMENT_SEARCH_ID", searchId);
            dialogFragment.setArguments(bundle);
        }
        addPendingAction(() -> {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content, dialogFragment);
            // Adding to the back stack lets back navigation or closeFragment return to the
            // previous filter screen.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        });
    }

    @Override
    public void setFilterTitle(int titleResId) {
        getSupportActionBar().setTitle(titleResId);
    }

    @Override
    public void updateIrisFilterData() {
        //no-op
    }

    /**
     * No Iris filter data exists here, so there is nothing to copy into the filter data.
     */
    @Override
    public void updateV8FilterData() {
    }

    @Override
    public void updateSearch() {
        SBLFlightSearchBackgroundJob.updateSearch();
    }

    @Override
    public void updateSearchFromFilters() {
        updateSearch();
    }

    private void adjustYourFilters() {
        final SBLFlightSearchState state = getSearchState();

        // Each link of the chain is checked before use. The adjustment runs only when a successful
        // response has filter data and a non-empty your-filters list; otherwise the view model
        // keeps its last value.
        if (state != null
                && state.getPollResponse() != null
                && state.getPollResponse().isSuccessful()
                && state.getPollResponse().getFilterData() != null
                && !state.getPollResponse().getYourFilters().isEmpty()) {

            final List<StreamingPollYourFiltersEntry> yourFilters = state.getPollResponse().getYourFilters();
            state.getPollResponse().getFilterData().adjustYourFilters(yourFilters);

            // postValue may be called from any thread and delivers the list to observers on the
            // main thread.
            yourFiltersSyncViewModel.getYourFiltersState().postValue(yourFilters);
        }
    }

    private void attachProgressBarToSearch() {
        searchState.getPollProgress().setTargetView(progressIndicator);
    }

    private void hideProgressBarForError() {
        searchState.getPollProgress().clearTargetView();
        progressIndicator.setVisibility(View.GONE);
    }

    private void resetFiltersAndSorter() {
        if (searchState != null) {
            searchState.resetFiltersAndSorter(this);
        }
    }

    private void updateApplyButton() {
        if (getFilterData() != null) {
            // A non-null getFilterData result implies searchState is set. The count is the size of
            // the filtered round-trip results; for 3 results, 3 is passed both as the plural
            // quantity that picks the form and as the number filled into the text.
            int count = searchState.getPollResponse().getFilteredRoundTripResults().size();
            applyButton.setText(getResources().getQuantityString(R.plurals.FILTERS_SEE_FLIGHTS, count, count));
            applyButton.setVisibility(View.VISIBLE);
        } else {
            applyButton.setVisibility(View.GONE);
        }
    }

    private void updateDynamicFilters() {
        AppConfig appConfig = org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class);
        if (appConfig.Feature_Dynamic_Filters()) {
            dynamicFiltersViewModel.updateDynamicFiltersData(searchState);
        }
    }

    /**
     * Maps the toolbar's close and reset actions to flight tracking events, and logs the visible
     * filter fragment when the delegate reports a change.
     */
    private class FilterMenuCallbacks implements FilterToolbarDelegate.FilterToolbarLogger {

        @Override
        public void logClosePressed() {
            FlightTracker.trackFlightEvent("close");
        }

        @Override
        public void logIfFilterChanged() {
            doLogging();
        }

        @Override
        public void logResetPressed() {
            FlightTracker.trackFlightEvent("reset");
        }
    }

    private class StreamingSearchReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents that fail the InvalidInconsistentStateMarker check are dropped without
            // touching the current state.
            if (InvalidInconsistentStateMarker.check(SBLRTStreamingFlightFiltersActivity.this, intent)) {
                searchState = intent.getParcelableExtra("SBLFlightSearchService.EXTRA_SEARCH_STATE");
                final Throwable fatalCause = (Throwable) intent.getSerializableExtra("SBLFlightSearchService.EXTRA_FATAL_CAUSE");

                if (searchState.isFatalOrPollError()) {
                    hideProgressBarForError();
                    // fatalCause is null when the intent carries no cause, and it is passed on as
                    // read.
                    addPendingAction(() -> searchState.showErrorDialog(SBLRTStreamingFlightFiltersActivity.this, getSupportFragmentManager(), fatalCause));
                } else {
                    attachProgressBarToSearch();
                    // onFilterStateChanged runs before notifyFragments, so the your-filters data
                    // and the apply button already reflect the new state when the content fragment
                    // is told to refresh.
                    onFilterStateChanged();
                    notifyFragments();
                }
            }
        }
    }

}
