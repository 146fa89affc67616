package com.pelratra.android.streamingsearch.results.filters.flight.stops;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.results.filters.FilterChangeTracker;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFiltersListener;
import com.pelratra.android.streamingsearch.results.filters.flight.stops.view.FlightStopsExposedFilterLayout;

import java.util.HashMap;
import java.util.List;

/**
 * Drives the exposed stops layout, which sets the stops for the whole trip. It keeps a snapshot of
 * the options to tell whether the user changed them; the per-leg stops open in their own screen.
 */
public class StopsExposedFilterDelegate {

    private static final String KEY_INITIAL_RANGED_STOPS = "StopsExposedFilterDelegate.KEY_INITIAL_RANGED_STOPS";

    private final FragmentActivity activity;
    private final FlightFiltersListener flightFiltersNavigationFragment;
    private final FlightStopsExposedFilterLayout flightStopsExposedFilterLayout;

    /**
     * Keyed by option label. Entries are added only for options not yet recorded.
     */
    private HashMap<String, OptionFilter> initialRangedStops;

    public StopsExposedFilterDelegate(FragmentActivity activity, FlightFiltersListener flightFiltersNavigationFragment, FlightStopsExposedFilterLayout flightStopsExposedFilterLayout) {
        this.activity = activity;
        this.flightFiltersNavigationFragment = flightFiltersNavigationFragment;
        this.flightStopsExposedFilterLayout = flightStopsExposedFilterLayout;
    }

    private FlightFilterHost getFilterHost() {
        // The activity must implement FlightFilterHost.
        return (FlightFilterHost) activity;
    }

    private boolean isFilterVisible() {
        return new StopsFilter(getFilterHost()).isRangedStopsVisible();
    }

    public void onCreate(Bundle savedInstanceState) {
        initialRangedStops = savedInstanceState == null ? null : (HashMap<String, OptionFilter>) savedInstanceState.getSerializable(KEY_INITIAL_RANGED_STOPS);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_INITIAL_RANGED_STOPS, initialRangedStops);
    }

    public void updateInitialStopValues() {
        if (isFilterVisible()) {
            initialRangedStops = FilterChangeTracker.updateInitialFilterValues(initialRangedStops, getFilterHost().getFilterData().getRangedStops());
        }
    }

    /**
     * Reports no change while the stops filter is hidden or no snapshot was taken yet.
     */
    public boolean didFilterChange() {
        return isFilterVisible() && initialRangedStops != null
                && FilterChangeTracker.didFilterChange(initialRangedStops, getFilterHost().getFilterData().getRangedStops());
    }

    /**
     * A trip-wide choice replaces any per-leg one. The change is marked as the user's before the
     * host is notified.
     */
    private void onFilterChanged() {
        FlightFilterData filterData = getFilterHost().getFilterData();
        if (filterData != null) {
            filterData.resetRangedStopsByLeg();
            filterData.setLastStopsSelectionByLeg(false);
            filterData.setLastChangeSource(ResultSource.USER);
        }
        getFilterHost().onFilterStateChanged();
        activity.invalidateOptionsMenu();
        updateResetButton();
    }

    private void updateResetButton() {
        flightStopsExposedFilterLayout.updateResetButton(new StopsFilter(getFilterHost()).isActive(), false,
                flightFiltersNavigationFragment::resetRangedStopsFilterState);
    }

    /**
     * After a per-leg selection, the trip-wide buttons show no selection. Nothing is updated while
     * the filter is hidden.
     */
    public void updateUi() {
        if (isFilterVisible()) {
            FlightFilterData filterData = getFilterHost().getFilterData();
            List<OptionFilter> rangedStops = filterData.getRangedStops();
            flightStopsExposedFilterLayout.updateUi(rangedStops, !filterData.isLastStopsSelectionByLeg(),
                    this::onFilterChanged, flightFiltersNavigationFragment::openStopsFilterFragment);
            updateResetButton();
        }
    }
}
