/*
 * A full-screen host for car filters. It observes the background job's live search state and shows
 * a navigation fragment first, then swaps in filter detail fragments on the back stack. Each new
 * state either closes the screen, shows an error, or refreshes the progress bar, menu, apply
 * button, content fragment and dynamic filters. Filter changes are rebroadcast through the
 * background job and come back through onNewState. Fragment transactions are queued with
 * addPendingAction. The navigation list's scroll position is saved before a detail opens and
 * survives recreation.
 */
package com.pelratra.android.streamingsearch.results.filters.car;

import androidx.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.ar.sceneform.R;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.feedback.FeedbackScreenType;
import com.pelratra.android.preferences.currency.PriceFormatter;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry;
import com.pelratra.android.streamingsearch.model.car.CarFilterData;
import com.pelratra.android.streamingsearch.results.filters.FilterDataChangeListener;
import com.pelratra.android.streamingsearch.results.filters.FilterToolbarDelegate;
import com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters.CarDynamicFilterViewModel;
import com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters.CarFilterData2;
import com.pelratra.android.streamingsearch.service.car.CarSearchState;
import com.pelratra.android.streamingsearch.service.car.CarSortOption;
import com.pelratra.android.streamingsearch.service.car.CarSearchUiState;
import com.pelratra.android.streamingsearch.service.car.StreamingCarSearchBackgroundJob;
import com.pelratra.android.tracking.FlightTracker;

import java.util.Collections;
import java.util.List;

public class StreamingCarFiltersActivity extends NavigationDrawerActivity implements CarFiltersHost {

    /**
     * This is null until the live state delivers its first value. Some methods guard against null,
     * but getCurrencyCode and updateApplyButton's count step do not.
     */
    private CarSearchState searchState;

    private View progressIndicator;
    private Button applyButton;

    /**
     * This is captured in openFragment when the navigation fragment is left, and reapplied once
     * the back stack empties again.
     */
    private int navigationFragmentScrollPosition;
    private static final String KEY_NAVIGATION_FRAGMENT_SCROLL_POSITION = "StreamingCarFiltersActivity.KEY_NAVIGATION_FRAGMENT_SCROLL_POSITION";

    private CarDynamicFilterViewModel dynamicFiltersViewModel;

    /**
     * This runs on every back stack change, but it only scrolls when the stack is empty, which is
     * when the navigation fragment is back in the content area.
     */
    private void restoreNavigationScroll() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            getCarFiltersNavigationFragment().scrollTo(navigationFragmentScrollPosition);
        }
    }

    private void showSearchError(Throwable fatalCause) {
        searchState.showErrorDialog(this, getSupportFragmentManager(), fatalCause);
    }

    /**
     * The fragment is added to the back stack, so Back or closeFragment's pop returns to the
     * navigation fragment beneath it.
     */
    private void replaceContentFragment(DialogFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    private void attachProgressBarToSearch() {
        searchState.getPollProgress().setTargetView(progressIndicator);
    }

    private CarFiltersNavigationFragment getCarFiltersNavigationFragment() {
        // The tag must match the one given in addNavigationFragment.
        return (CarFiltersNavigationFragment) getSupportFragmentManager().findFragmentByTag("CarFiltersNavigationFragment.TAG");
    }

    /**
     * The view model's live data is observed only when the feature flag is on. Otherwise the view
     * model is created but never observed.
     */
    private void getDynamicFiltersData(){
        if(org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Dynamic_Filters()) {
            dynamicFiltersViewModel.getDynamicFilterLiveData().observe(this, filterData -> onDynamicFiltersUpdated(filterData));
        }
    }

    /**
     * This detaches the indicator from poll progress first, then hides it.
     */
    private void hideProgressBarForError() {
        searchState.getPollProgress().clearTargetView();
        progressIndicator.setVisibility(View.GONE);
    }

    /**
     * A null update is ignored. A non-null one only tells the current content fragment to re-read
     * its data.
     */
    private void onDynamicFiltersUpdated(CarFilterData2 filterData) {
        if (filterData != null) {
            notifyFragments();
        }
    }

    /**
     * SEARCH_NOT_STARTED closes the screen. ERROR and EXPIRED hide the progress bar. Every other
     * state reattaches the progress bar and refreshes the menu, the apply button, the content
     * fragment and the dynamic filters.
     */
    private void onNewState(CarSearchState searchState) {
        this.searchState = searchState;

        CarSearchUiState uiState = searchState.getUiState();
        switch (uiState) {
            case SEARCH_NOT_STARTED:
                finish();
                break;
            case ERROR: {
                hideProgressBarForError();
                Throwable fatalCause = this.searchState.getFatalCause();
                // The cause is read into a local variable now, so the deferred dialog shows this
                // state's cause even if another state replaces searchState first.
                addPendingAction(() -> showSearchError(fatalCause));
            }
            break;
            case EXPIRED:
                hideProgressBarForError();
                break;
            default:
                attachProgressBarToSearch();
                supportInvalidateOptionsMenu();
                updateApplyButton();
                notifyFragments();
                updateDynamicFilters();
                break;
        }
    }

    /**
     * The broadcast sends the reset state back through onNewState, which refreshes the count and
     * the fragments. Before the first state arrives, this does nothing.
     */
    private void resetFilters() {
        if (searchState != null) {
            searchState.resetFilters();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    private void popBackStack() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * The button appears only when filter data exists. The size is passed twice: once to pick the
     * plural form and once as its format argument.
     */
    private void updateApplyButton() {
        if (getFilterData() != null) {
            // The count does not depend on the order, so any sort gives the same size.
            int size = searchState.getPollResponse().getFilteredSortedResults(CarSortOption.RECOMMENDED).size();
            applyButton.setText(getResources().getQuantityString(com.pelratra.android.swoodoo.R.plurals.FILTERS_SEE_CARS, size, size));
            applyButton.setVisibility(View.VISIBLE);
        } else {
            applyButton.setVisibility(View.GONE);
        }
    }

    private void updateDynamicFilters() {
        if (org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Dynamic_Filters()) {
            dynamicFiltersViewModel.updateDynamicFiltersData(searchState);
        }
    }

    /**
     * The button logs the current content fragment and closes the screen. It does not change any
     * filters itself.
     */
    private void onApplyClicked(View view) {
        doLogging();
        finish();
    }

    /**
     * This fragment is not put on the back stack, so it stays as the base that detail fragments
     * return to.
     */
    private void addNavigationFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, new CarFiltersNavigationFragment(), "CarFiltersNavigationFragment.TAG");
        ft.commit();
    }

    /**
     * The argument is ignored. Whatever fragment is on top of the back stack is popped, and the
     * pop is deferred through addPendingAction.
     */
    @Override
    public void closeFragment(DialogFragment fragment) {
        addPendingAction(this::popBackStack);
    }

    /**
     * This reports whichever fragment is in the content area, whether it is the navigation list or
     * a detail.
     */
    public void doLogging() {
        FlightTracker.trackCarFilterFragment(getSupportFragmentManager().findFragmentById(R.id.content));
    }

    @Override
    public String getCurrencyCode() {
        // Unlike getFilterData, this does no null checks, so it needs a state that already holds a
        // poll response.
        return getSearchState().getPollResponse().getCurrencyCode();
    }

    @Override
    public FeedbackScreenType getFeedbackActivityCategory() {
        return FeedbackScreenType.OTHER;
    }

    @Override
    public CarFilterData getFilterData() {
        // This returns null unless a state, a response and a successful result are all present;
        // hasFilterData and updateApplyButton rely on that null.
        if (searchState != null && searchState.getPollResponse() != null && searchState.getPollResponse().isSuccessful()) {
            return searchState.getPollResponse().getFilterData();
        }
        return null;
    }

    @Override
    public String getFormattedPrice(int price) {
        // This formats with the response's currency, so it has the same precondition as
        // getCurrencyCode.
        return org.koin.java.KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class)
                .formatPriceRounded(price, getCurrencyCode());
    }

    @Override
    public CarSearchState getSearchState() {
        return searchState;
    }

    @Override
    public List<StreamingPollYourFiltersEntry> getYourFilters() {
        // An empty list is returned instead of null, so callers can iterate without checking.
        if (searchState != null && searchState.getPollResponse() != null && searchState.getPollResponse().isSuccessful()) {
            return searchState.getPollResponse().getYourFilters();
        }
        return Collections.emptyList();
    }

    @Override
    public void notifyFragments() {
        // Only the fragment currently in the content area is told; fragments lower on the back
        // stack are not.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment instanceof FilterDataChangeListener) {
            ((FilterDataChangeListener) fragment).onFilterDataChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Logging happens before super pops the stack, so the fragment being left is the one
        // reported.
        doLogging();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // LiveData delivers values only once the activity is started, so onNewState runs after the
        // views below have been found.
        StreamingCarSearchBackgroundJob.getLiveState().observe(this, this::onNewState);

        setContentView(com.pelratra.android.swoodoo.R.layout.streamingsearch_filters_activity);

        progressIndicator = findViewById(com.pelratra.android.swoodoo.R.id.progressIndicator);

        applyButton = (Button) findViewById(com.pelratra.android.swoodoo.R.id.applyButton);
        applyButton.setOnClickListener(this::onApplyClicked);

        // A fresh start begins at scroll position 0.
        navigationFragmentScrollPosition = savedInstanceState == null ?
                0 : savedInstanceState.getInt(KEY_NAVIGATION_FRAGMENT_SCROLL_POSITION);
        // After recreation, the fragment manager restores the existing fragments, so the
        // navigation fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            addPendingAction(this::addNavigationFragment);
        }

        getSupportFragmentManager().addOnBackStackChangedListener(this::restoreNavigationScroll);
        // The view model is scoped to this activity and kept across configuration changes.
        dynamicFiltersViewModel = new ViewModelProvider(this).get(CarDynamicFilterViewModel.class);
        getDynamicFiltersData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(com.pelratra.android.swoodoo.R.menu.actionbar_result_filter_streaming, menu);
        return true;
    }

    /**
     * Rebroadcasting the current state triggers onNewState, which updates the apply count and the
     * fragments.
     */
    @Override
    public void onFilterStateChanged() {
        StreamingCarSearchBackgroundJob.broadcastCurrentState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar delegate gets the first chance to handle the item, and super is used only
        // when it does not consume it. A new delegate is built for each selection.
        return new FilterToolbarDelegate(this, this::resetFilters, new FilterTrackingListener()).consume(item.getItemId()) ||
                super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The indicator is reattached only when a later state reaches the default branch of
        // onNewState.
        super.onPause();
        if (searchState != null) {
            searchState.getPollProgress().clearTargetView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_NAVIGATION_FRAGMENT_SCROLL_POSITION, navigationFragmentScrollPosition);
    }

    @Override
    protected void onStop() {
        super.onStop();
        progressIndicator.setVisibility(View.GONE);
    }

    @Override
    public void openFragment(DialogFragment fragment) {
        // The scroll position is recorded only while the navigation fragment is showing, which is
        // when the back stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            navigationFragmentScrollPosition = getCarFiltersNavigationFragment().getScrollPosition();
        }

        StreamingPollResponse pollResponse = searchState == null ? null : searchState.getPollResponse();
        String searchId = pollResponse != null ? pollResponse.getSearchId() : null;
        if (searchId != null) {
            // The fragment's existing arguments bundle is reused so other arguments are kept.
            // Without a search id, the fragment opens with its arguments unchanged.
            Bundle arguments = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
            arguments.putString("StreamingFilterHost.ARGUMENT_SEARCH_ID", searchId);
            fragment.setArguments(arguments);
        }

        addPendingAction(() -> replaceContentFragment(fragment));
    }

    @Override
    public void setFilterTitle(int titleId) {
        getSupportActionBar().setTitle(titleId);
    }

    @Override
    public void updateSearch() {
        StreamingCarSearchBackgroundJob.updateSearch();
    }

    @Override
    public boolean isDualPane() {
        // The screen is always single pane.
        return false;
    }

    /**
     * This forwards toolbar events to the tracker. A filter-change check is logged through
     * doLogging, which reports the current content fragment.
     */
    private class FilterTrackingListener implements FilterToolbarDelegate.FilterToolbarLogger {

        @Override
        public void logClosePressed() {
            FlightTracker.trackCarEvent("close");
        }

        @Override
        public void logIfFilterChanged() {
            doLogging();
        }

        @Override
        public void logResetPressed() {
            FlightTracker.trackCarEvent("reset");
        }

    }

}
