/*
 * Connects the exposed times panel to the host activity's flight filter data and to the filters
 * listener. It is the panel's callback source, reading departures, arrivals, prices and the
 * request from the host. On each change it marks the data as user-changed, notifies the host,
 * refreshes the options menu and updates the reset button. It keeps per-leg deep copies of the
 * departure filters as a baseline, saved in the bundle as a serializable map, so didFilterChange
 * can tell whether any departure range moved. onCreate sets up that map, so it must run before
 * didFilterChange.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.times;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelratra.android.appbase.ui.component.scrollview.DisablableScrollView;
import com.pelratra.android.search.filters.model.DateRangeFilter;
import com.pelratra.android.search.filters.model.RangeFilter;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFiltersListener;

import java.util.HashMap;
import java.util.List;

public class TimesExposedFilterDelegate implements TimesFilterLegView.TimesFilterCallbacks {

    //view
    private FlightFiltersListener flightFiltersNavigationFragment;
    private FlightTimesExposedFilterLayout flightTimesExposedFilterLayout;

    //model
    private FragmentActivity activity;
    private static final String KEY_INITIAL_DEPARTURES = "TimesExposedFilterDelegate.KEY_INITIAL_DEPARTURES";
    /**
     * Baseline departure filters keyed by leg index.
     */
    private HashMap<Integer, DateRangeFilter> initialDepartures;

    public TimesExposedFilterDelegate(FragmentActivity activity, FlightFiltersListener flightFiltersNavigationFragment, FlightTimesExposedFilterLayout flightTimesExposedFilterLayout) {
        this.activity = activity;
        this.flightFiltersNavigationFragment = flightFiltersNavigationFragment;
        this.flightTimesExposedFilterLayout = flightTimesExposedFilterLayout;
    }

    /**
     * Both reset helpers ask the listener to reset the times state. This one backs the reset
     * button refreshed in notifyFilterStateChanged, and onResetTimesRequested backs the one set in
     * updateUi.
     */
    private void onResetRequested() {
        flightFiltersNavigationFragment.resetTimesFilterState();
    }

    private void onOpenTimesFilter() {
        flightFiltersNavigationFragment.openTimesFilterFragment();
    }

    private void onResetTimesRequested() {
        flightFiltersNavigationFragment.resetTimesFilterState();
    }

    private boolean isFilterVisible() {
        // Builds a new TimesFilterState on each call, so visibility follows the current data.
        return new TimesFilterState(getFilterHost()).isVisible();
    }

    public boolean didFilterChange() {
        // Checked only while the times filter is visible. A null departure list counts as no
        // change. Each leg is compared with the baseline stored under the same index.
        if (isFilterVisible()) {
            List<DateRangeFilter> departures = getFilterHost().getFilterData().getDepartures();
            if (departures != null) {
                for (int i = 0; i < departures.size(); i++) {
                    if (RangeFilter.isChanged(initialDepartures.get(i), departures.get(i))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public List<DateRangeFilter> getArrivals() {
        return getFilterData().getArrivals();
    }

    @Override
    public List<DateRangeFilter> getDepartures() {
        return getFilterData().getDepartures();
    }

    public FlightFilterData getFilterData() {
        return getFilterHost().getFilterData();
    }

    public FlightFilterHost getFilterHost() {
        return (FlightFilterHost) activity;
    }

    @Override
    public String getFormattedAdjustedPrice(int legIndex) {
        return getFilterHost().getFormattedPrice(legIndex);
    }

    @Override
    public StreamingFlightSearchRequest getRequest() {
        return getFilterHost().getRequest();
    }

    @Override
    public DisablableScrollView getScrollView() {
        return flightFiltersNavigationFragment.getScrollView();
    }

    @Override
    public void notifyFilterStateChanged() {
        // The change source is set before onFilterStateChanged so the host sees the change as made
        // by the user. The options menu is then invalidated so its items are rebuilt from the new
        // state.
        if (getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
        }
        getFilterHost().onFilterStateChanged();
        activity.invalidateOptionsMenu();

        // Data is checked again after the host callback. Only the reset button is refreshed; the
        // rows are not rebuilt.
        if (getFilterHost().getFilterData() != null) {
            TimesFilterState filterState = new TimesFilterState(getFilterHost());
            flightTimesExposedFilterLayout.updateResetButton(filterState.isActive(), () -> onResetRequested());
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // Starts with an empty map on a fresh start, or restores the map from the bundle through
        // Java serialization with an unchecked cast.
        initialDepartures = savedInstanceState == null ? new HashMap<>() : (HashMap<Integer, DateRangeFilter>) savedInstanceState.getSerializable(KEY_INITIAL_DEPARTURES);
    }

    public void onSaveInstanceState(Bundle outState) {
        // Stores the map through Java serialization, so every DateRangeFilter in it must be
        // serializable for the save to succeed.
        outState.putSerializable(KEY_INITIAL_DEPARTURES, initialDepartures);
    }

    @Override
    public void resetTimes() {
        getFilterData().resetTimes();
    }

    /**
     * Update initial filter values
     */
    public void updateInitialFilterValues() {
        // Nothing is recorded while the times filter is hidden. A null map is created here so the
        // method also works before onCreate.
        if (isFilterVisible()) {
            List<DateRangeFilter> departures = getFilterHost().getFilterData().getDepartures();
            if (departures != null) {
                if (initialDepartures == null) {
                    initialDepartures = new HashMap<>();
                }
                //Only update filters we do not have info about.
                for (int i = 0; i < departures.size(); i++) {
                    DateRangeFilter departure = departures.get(i);
                    // Existing entries are kept. For example, if leg 0 was copied before the user
                    // edited it, a later call leaves the copy made before the edit, and
                    // didFilterChange still sees the edit.
                    if (!initialDepartures.containsKey(i)) {
                        initialDepartures.put(i, DateRangeFilter.deepCopy(departure));
                    }
                }
            }
        }
    }

    /**
     * Update the layout shown when the times filter can be exposed.
     */
    public void updateUi() {
        if (isFilterVisible()) {
            // The number of rows comes from the request's leg count. The delegate passes itself as
            // the row callbacks.
            StreamingFlightSearchRequest request = getFilterHost().getRequest();
            flightTimesExposedFilterLayout.updateUi(request.getLegs().size(), new TimesFilterState(getFilterHost()),
                    this, () -> onOpenTimesFilter(),
                    () -> onResetTimesRequested());
        }
    }

    public String getTrackingLabel() {
        return "exposed-times";
    }


}
