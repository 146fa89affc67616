/*
 * Shows per-leg layover and leg-duration range sliders for a flight search and reports slider
 * edits back to the hosting activity. The request passed through createFragment decides how many
 * legs are considered. The filter data itself always comes from the activity, cast to
 * FlightFilterHost. A deep copy of each filter as first seen is kept per leg index and survives
 * instance-state saving, so didFilterChange can compare the live values against it. Each
 * DurationLegView built here calls back through the DurationFilterHost methods to read the filter
 * lists, borrow the scroll view and report changes.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.duration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.appbase.ui.component.scrollview.DisablableScrollView;
import com.pelratra.android.search.filters.model.RangeFilter;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterTracker;
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.FilterSpacing;
import com.pelratra.android.swoodoo.R;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class DurationFilterFragment extends BaseFilterFragment implements DurationLegView.DurationFilterHost {

    /**
     * Bundle key for the parcelable search request; onCreate requires it to be present.
     */
    public static final String ARG_REQUEST = "DurationFilterFragment.ARG_REQUEST";

    private static final String KEY_INITIAL_LAYOVERS = "DurationFilterFragment.KEY_INITIAL_LAYOVERS";
    private static final String KEY_INITIAL_LEG_DURATIONS = "DurationFilterFragment.KEY_INITIAL_LEG_DURATIONS";

    private DisablableScrollView scrollView;
    private LinearLayout durationsContainer;

    private StreamingFlightSearchRequest request;

    /**
     * Baseline copies keyed by leg index. Entries are only ever added, never replaced, so later
     * data updates do not move the baseline.
     */
    private HashMap<Integer, RangeFilter> initialLayovers;
    private HashMap<Integer, RangeFilter> initialLegDurations;

    // tracking
    private FlightFilterTracker trackingModel;

    public static DurationFilterFragment createFragment(StreamingFlightSearchRequest request) {
        final Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_REQUEST, request);

        final DurationFilterFragment fragment = new DurationFilterFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private FlightFilterHost getFilterHost() {
        return (FlightFilterHost) getActivity();
    }

    private boolean isFilterVisible() {
        return new DurationFilterState(getFilterHost()).isVisible();
    }

    /**
     * Copies only indexes that have no baseline yet. For example, with baselines for legs 0 and 1
     * and a list that has grown to three entries, only index 2 is copied. Deep copies are needed
     * because the sliders mutate the live RangeFilter objects in place.
     */
    private void updateInitialFilterValues() {
        if (isFilterVisible()) {
            List<RangeFilter> layoverFilters = getFilterHost().getFilterData().getLayover();
            if (layoverFilters != null) {
                if (initialLayovers == null) {
                    initialLayovers = new HashMap<>();
                }
                for (int i = 0; i < layoverFilters.size(); i++) {
                    RangeFilter layoverFilter = layoverFilters.get(i);
                    if (!initialLayovers.containsKey(i)) {
                        initialLayovers.put(i, RangeFilter.deepCopy(layoverFilter));
                    }
                }
            }

            List<RangeFilter> legLengths = getFilterHost().getFilterData().getLegLength();
            if (legLengths != null) {
                if (initialLegDurations == null) {
                    initialLegDurations = new HashMap<>();
                }
                for (int i = 0; i < legLengths.size(); i++) {
                    RangeFilter layoverFilter = legLengths.get(i);
                    if (!initialLegDurations.containsKey(i)) {
                        initialLegDurations.put(i, RangeFilter.deepCopy(layoverFilter));
                    }
                }
            }
        }
    }

    private void updateTitle() {
        getFilterHost().setFilterTitle(R.string.filters_duration_title);
    }

    private void updateUi() {
        // Rebuilds the list from scratch on every call, dropping the old leg views together with
        // their listeners.
        durationsContainer.removeAllViews();

        int legSize = request.getLegs().size();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DurationFilterState state = new DurationFilterState(getFilterHost());

        // Loops over the request's legs, not over the filter lists. A leg gets a view only if its
        // layover or duration filter exists and is enabled; DurationFilterState returns false for
        // indexes past the end of the lists.
        for (int i = 0; i < legSize; i++) {
            boolean showLayover = state.isLayoverVisible(i);
            boolean showLeg = state.isLegVisible(i);

            if (showLayover || showLeg) {
                DurationLegView legView = new DurationLegView(getContext());
                legView.configure(this, showLayover, showLeg, request.getLegs().get(i).getOrigin(), i);
                durationsContainer.addView(legView);

                FilterSpacing.adjustHorizontalMargins(getFilterHost(), legView);

                // A divider is added after each shown leg except the request's last leg.
                if (i < legSize - 1) {
                    View divider = inflater.inflate(R.layout.filter_divider, durationsContainer, false);
                    durationsContainer.addView(divider);
                }
            }
        }
    }

    /**
     * Returns true at the first index where RangeFilter.isChanged reports a difference between the
     * baseline and the live filter, checking layovers before leg durations. When the duration
     * filter is not visible at all, it reports no change.
     */
    public boolean didFilterChange() {
        if (isFilterVisible()) {
            List<RangeFilter> layoverFilters = getFilterHost().getFilterData().getLayover();
            List<RangeFilter> legDurations = getFilterHost().getFilterData().getLegLength();

            if (layoverFilters != null) {
                for (int i = 0; i < layoverFilters.size(); i++) {
                    if (RangeFilter.isChanged(initialLayovers.get(i), layoverFilters.get(i))) return true;
                }
            }
            if (legDurations != null) {
                for (int i = 0; i < legDurations.size(); i++) {
                    if (RangeFilter.isChanged(initialLegDurations.get(i), legDurations.get(i))) return true;
                }
            }
        }
        return false;
    }

    // DurationLegView.DurationFilterHost methods
    @Override
    public List<RangeFilter> getLayover() {
        // Hands the live lists to the leg views, which write slider selections into these filters
        // directly.
        return getFilterHost().getFilterData().getLayover();
    }

    @Override
    public List<RangeFilter> getLegLength() {
        return getFilterHost().getFilterData().getLegLength();
    }

    @Override
    public DisablableScrollView getScrollView() {
        // Leg views use this to suspend scrolling while a slider is being dragged.
        return scrollView;
    }
    // end DurationLegView.DurationFilterHost methods

    @Override
    protected boolean isShowResetOption() {
        return new DurationFilterState(getFilterHost()).isActive();
    }

    @Override
    public void notifyFilterStateChanged() {
        // Called by leg views when a slider is released. It attributes the change to the user and
        // notifies the host, but leaves the search request untouched.
        if (getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
        }
        getFilterHost().onFilterStateChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        trackingModel = new ViewModelProvider(this).get(FlightFilterTracker.class);

        // Baselines are captured before the first build of the leg views, so they hold the values
        // from before any slider edit.
        updateTitle();
        updateInitialFilterValues();

        updateUi();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails fast with a NullPointerException when the request argument is absent.
        request = Objects.requireNonNull(getArguments().getParcelable(ARG_REQUEST), "FlightSearchStartRequest must not be null");

        // Restoring the saved baselines keeps a recreated fragment comparing against the original
        // values rather than re-copying the current ones.
        if (savedInstanceState != null) {
            initialLayovers = (HashMap<Integer, RangeFilter>) savedInstanceState.getSerializable(KEY_INITIAL_LAYOVERS);
            initialLegDurations = (HashMap<Integer, RangeFilter>) savedInstanceState.getSerializable(KEY_INITIAL_LEG_DURATIONS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.streamingsearch_flights_filters_durationfragment, container, false);

        scrollView = (DisablableScrollView) view.findViewById(R.id.scrollView);
        durationsContainer = (LinearLayout) view.findViewById(R.id.durationsContainer);

        return view;
    }

    @Override
    public void onFilterDataChanged() {
        // New filter data may bring leg indexes without a baseline, so the baselines are extended
        // before the views are rebuilt.
        updateInitialFilterValues();
        updateUi();
    }

    @Override
    public void onResume() {
        super.onResume();

        trackingModel.setFilter(SearchFilterTracking.FlightFilter.DURATION);
        Bundle arguments = getArguments();
        trackingModel.setSearchId(arguments == null ? null : arguments.getString("StreamingFilterHost.ARGUMENT_SEARCH_ID"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A map that was never created is stored as null and comes back as null in onCreate.
        outState.putSerializable(KEY_INITIAL_LAYOVERS, initialLayovers);
        outState.putSerializable(KEY_INITIAL_LEG_DURATIONS, initialLegDurations);
    }

    @Override
    protected void resetFilter() {
        if (getFilterHost().getFilterData() != null) {
            // Only the model and the UI are reset. No request field is cleared and no search rerun
            // is requested here.
            getFilterHost().getFilterData().resetDuration();

            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);

            trackingModel.trackReset();

            // The views are rebuilt before the host is notified, so the sliders already show the
            // reset ranges.
            updateUi();
            getFilterHost().onFilterStateChanged();
        }
    }

    @Override
    public String getTrackingLabel() {
        return "Duration";
    }
}
