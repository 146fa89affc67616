/*
 * Shows one stops selector per flight leg and keeps the host activity's filter data in step with
 * the user's choices. onCreateView inflates the container. onActivityCreated then sets up the
 * tracker, the title, the snapshot of initial stop values and the per-leg views. A selection or a
 * reset writes to the shared FlightFilterData, notifies the host and rebuilds the views. The
 * initial-values snapshot is kept across recreation through the saved-state bundle and is compared
 * with the current data to tell whether the user changed anything.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.stops;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg;
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.FilterSpacing;
import com.pelratra.android.streamingsearch.results.filters.FilterChangeTracker;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterTracker;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.streamingsearch.results.filters.flight.stops.view.FlightStopsLayout;
import com.pelratra.android.swoodoo.R;

import java.util.HashMap;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * Stops filter screen, one stops selector per flight leg. The hosting activity must implement
 * FlightFilterHost.
 */
public class StopsFilterFragment extends BaseFilterFragment {

    /**
     * The key for getting the initial ranged stops values of leg filters.
     */
    private static final String KEY_INITIAL_RANGED_STOPS_BY_LEG = "StopsExposedFilterDelegate.KEY_INITIAL_RANGED_STOPS_BY_LEG";

    /**
     * Set in onActivityCreated, so the tracking calls in onResume and resetFilter depend on that
     * having run first.
     */
    private FlightFilterTracker trackingModel;

    private LinearLayout stopsContainer;
    /**
     * Snapshot of the stop options as first shown. FilterChangeTracker fills it and
     * didFilterChange compares against it.
     */
    private HashMap<Integer, HashMap<String, OptionFilter>> initialRangedStopsByLegValues;
    /**
     * Resolved from Koin when the fragment is constructed and passed to every FlightStopsLayout
     * that updateUi builds.
     */
    private DynamicFiltersProvider filterDelegate = KoinJavaComponent.<DynamicFiltersProvider>get(DynamicFiltersProvider.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.streamingsearch_flights_filters_stopsfragment, container, false);

        stopsContainer = root.findViewById(R.id.stopsContainer);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        trackingModel = new ViewModelProvider(this).get(FlightFilterTracker.class);

        updateTitle();
        updateInitialFilterValues();
        updateUi();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts with an empty map on a fresh start. After recreation the saved map is restored,
        // so change detection still compares against the values from the first display rather than
        // the current ones.
        initialRangedStopsByLegValues = savedInstanceState == null ?
                new HashMap<>() :
                (HashMap<Integer, HashMap<String, OptionFilter>>) savedInstanceState.getSerializable(KEY_INITIAL_RANGED_STOPS_BY_LEG);
    }

    @Override
    public void onResume() {
        super.onResume();

        trackingModel.setFilter(SearchFilterTracking.FlightFilter.STOPS);
        Bundle extras = getArguments();
        // The search id is null when the fragment has no arguments.
        String searchId = (extras == null ? null : extras.getString("StreamingFilterHost.ARGUMENT_SEARCH_ID"));
        trackingModel.setSearchId(searchId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(KEY_INITIAL_RANGED_STOPS_BY_LEG, initialRangedStopsByLegValues);
    }

    @Override
    protected void resetFilter() {
        FlightFilterData filterData = getFilterHost().getFilterData();
        if (filterData != null) {
            // Clears both the per-leg and the all-legs stop selections and drops the per-leg flag,
            // so the next rebuild configures the layouts in non-per-leg mode.
            filterData.resetRangedStopsByLeg();
            filterData.resetAllRangedStops();
            filterData.setLastStopsSelectionByLeg(false);
            filterData.setLastChangeSource(ResultSource.USER);

            trackingModel.trackReset();

            // The views are rebuilt before the host is told, so the UI already shows the cleared
            // state when the host reacts.
            updateUi();
            getFilterHost().onFilterStateChanged();
        }
    }

    @Override
    public void onFilterDataChanged() {
        updateInitialFilterValues();
        updateUi();
    }

    @Override
    public String getTrackingLabel() {
        return "Stops";
    }

    public boolean didFilterChange() {
        // Short-circuits to false when the filter is hidden. This means getFilterData is only
        // dereferenced after isFilterVisible has confirmed it is non-null.
        return isFilterVisible() && FilterChangeTracker.didStopsFilterChange(getFilterHost().getFilterData().getRangedStopsByLeg(),
                initialRangedStopsByLegValues);
    }

    @Override
    protected boolean isShowResetOption() {
        // The reset option appears only while some per-leg stops selection is active, as judged by
        // a StopsFilter built over the host.
        return new StopsFilter(getFilterHost()).isRangedStopsByLegActive();
    }

    private void onFilterSelectionChanged() {
        FlightFilterData filterData = getFilterHost().getFilterData();
        if (filterData != null) {
            // A change made from a per-leg layout marks the data as selected per leg and resets
            // the other stops selection, so the two kinds are not both applied.
            filterData.setLastStopsSelectionByLeg(true);
            filterData.resetRangedStops();
            filterData.setLastChangeSource(ResultSource.USER);

            getFilterHost().onFilterStateChanged();
            updateUi();
        }
    }

    /**
     * Throws ClassCastException if the activity does not implement FlightFilterHost.
     */
    private FlightFilterHost getFilterHost() {
        return (FlightFilterHost) getActivity();
    }

    private void updateTitle() {
        getFilterHost().setFilterTitle(R.string.filters_stops_title);
    }

    private boolean isFilterVisible() {
        FlightFilterData filterData = getFilterHost().getFilterData();
        // Hidden when there is no filter data or when OptionFilter.isAnyEnabledList reports
        // nothing enabled across the per-leg lists.
        return (filterData != null && OptionFilter.isAnyEnabledList(filterData.getRangedStopsByLeg()));
    }

    private void updateInitialFilterValues() {
        if (isFilterVisible()) {
            List<List<OptionFilter>> rangedStopsByLeg = getFilterHost().getFilterData().getRangedStopsByLeg();

            FilterChangeTracker.updateInitialStopsFilterValues(rangedStopsByLeg, initialRangedStopsByLegValues);
        }
    }

    private void updateUi() {
        // Clears the container first, so repeated calls replace the rows instead of appending
        // duplicates.
        stopsContainer.removeAllViews();
        if (isFilterVisible()) {
            List<List<OptionFilter>> rangedStopsByLeg = getFilterHost().getFilterData().getRangedStopsByLeg();

            LayoutInflater layoutInflater = LayoutInflater.from(getContext());

            for (int legIndex = 0; legIndex < rangedStopsByLeg.size(); legIndex++) {
                List<OptionFilter> filters = rangedStopsByLeg.get(legIndex);

                // The request's legs are indexed in parallel with the stop lists, so the request
                // needs a leg at every index of rangedStopsByLeg.
                StreamingFlightSearchRequestLeg leg = getFilterHost().getRequest().getLegs().get(legIndex);
                appendTitle(layoutInflater, leg);

                FlightStopsLayout stopsLayout = new FlightStopsLayout(getContext());
                // The per-leg flag is read once per leg, but it is a single value, so every leg
                // gets the same mode.
                boolean isStopsDataRanged = getFilterHost().getFilterData().isLastStopsSelectionByLeg();
                stopsLayout.configure(filters, this::onFilterSelectionChanged, isStopsDataRanged, true, filterDelegate);
                stopsContainer.addView(stopsLayout);
                FilterSpacing.adjustHorizontalMargins(getFilterHost(), stopsLayout);

                // Dividers are added only in the Momondo flavor and only between legs. For
                // example, with 3 legs, dividers follow indices 0 and 1 but not the last leg.
                if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo() && legIndex < getFilterHost().getRequest().getLegs().size() - 1) {
                    View dividerBand = layoutInflater.inflate(R.layout.stops_filter_divider, stopsContainer, false);
                    FilterSpacing.adjustHorizontalMargins(getFilterHost(), dividerBand);
                    stopsContainer.addView(dividerBand);
                }
            }
        }
    }

    private void appendTitle(LayoutInflater layoutInflater, StreamingFlightSearchRequestLeg leg) {
        TextView title = (TextView) layoutInflater.inflate(R.layout.streamingsearch_flights_filters_stops_leg_title, stopsContainer, false);
        FilterSpacing.adjustHorizontalMargins(getFilterHost(), title);
        // Each leg's heading is built from its origin airport code through a localized string.
        title.setText(getString(R.string.FLIGHTSEARCH_FILTER_TAKE_OFF_FROM_NO_FORMATTING, leg.getOrigin().getAirportCode()));
        stopsContainer.addView(title);
    }

}
