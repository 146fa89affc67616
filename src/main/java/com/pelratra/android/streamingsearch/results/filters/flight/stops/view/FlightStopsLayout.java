/*
 * Maps a list of option filters onto three stop views and keeps at most one of them selected.
 * configure walks the list, finds the view for each option through FlightStopsFilter.fromFilter,
 * and sets its price and enabled state from the provider by list position. It also attaches a tap
 * handler to that view. A tap rewrites the selection of every option in the list, marks the
 * matching view, and calls onFilterChanged. Whether dividers show is decided once, during
 * construction.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.stops.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelratra.android.ResourceIds;
import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.stops.DynamicFiltersProvider;
import com.pelratra.android.streamingsearch.results.filters.flight.stops.FlightStopsFilter;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.FlightTracker;

import java.util.List;

/**
 * A view showing the flight stops filter options (any, one stop, nonstop).
 */
public class FlightStopsLayout extends FrameLayout {

    private View oneStopDivider;
    private View anyStopsDivider;
    private StopFilterView anyStops;
    private StopFilterView oneStop;
    private StopFilterView nonstop;

    public FlightStopsLayout(Context context) {
        super(context);
        // The code-only constructor always shows dividers, while the XML constructor defaults to
        // hiding them.
        init(true);
    }

    public FlightStopsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.FlightStopsLayout);
        boolean addDividers = a.getBoolean(R.styleable.FlightStopsLayout_flightStopsAddDividers, false);
        a.recycle();

        init(addDividers);
    }

    private void handleStopTapped(boolean isAdvanced, List<OptionFilter> filters, FlightStopsFilter filterType, PendingAction onFilterChanged, View view) {
        final String screenName = (isAdvanced ? "advanced" : "exposed");
        // For example, isAdvanced false logs "exposed-stops-button-tapped".
        FlightTracker.trackFlightEvent(screenName + "-stops-button-tapped");
        // Each option is set to whether matchesFilter pairs it with the tapped type, so a ONE_STOP
        // tap selects the matching options and clears all others in the same list.
        for (OptionFilter filter : filters) {
            filter.setSelectedOverrideDisabled(FlightStopsFilter.matchesFilter(filterType, filter));
        }

        // Views are updated before onFilterChanged runs, so the callback sees the new selection on
        // screen.
        selectViews(filterType);
        onFilterChanged.call();
    }

    private void assignListener(View clickableView, List<OptionFilter> filters, FlightStopsFilter filterType, PendingAction onFilterChanged, boolean isAdvanced) {
        // The lambda captures the list given to configure, so a later tap changes that same list
        // instance.
        clickableView.setOnClickListener(view -> handleStopTapped(isAdvanced, filters, filterType, onFilterChanged, view));
    }

    private StopFilterView getCorrespondingView(FlightStopsFilter filterType) {
        // Only the three known types map to a view; any other value reaches the exception, and a
        // null type makes the switch throw NullPointerException.
        switch (filterType) {
            case ONE_STOP:
                return oneStop;
            case ANY:
                return anyStops;
            case NONSTOP:
                return nonstop;
        }
        throw new IllegalStateException("No view matching this stopsFilterType" + filterType);
    }

    private void init(boolean addDividers) {
        inflate(getContext(), R.layout.streamingsearch_flights_filters_stops_layout, this);

        anyStops = (StopFilterView) findViewById(R.id.anyStops);
        oneStop = (StopFilterView) findViewById(R.id.oneStop);
        nonstop = (StopFilterView) findViewById(R.id.nonstop);

        initDividers(addDividers);
    }

    private void initDividers(boolean addDividers) {
        oneStopDivider = findViewById(R.id.oneStopDivider);
        anyStopsDivider =  findViewById(R.id.anyStopsDivider);
        int dividerVisibility = addDividers ? VISIBLE : GONE;

        // Visibility is applied only when both dividers exist in the inflated layout; if either is
        // missing, neither is changed.
        if (oneStopDivider != null && anyStopsDivider != null) {
            oneStopDivider.setVisibility(dividerVisibility);
            anyStopsDivider.setVisibility(dividerVisibility);
        }
    }

    private void selectViews(FlightStopsFilter selectedFilter) {
        // At most one view ends up selected, and none is when selectedFilter is null.
        anyStops.setSelected(selectedFilter == FlightStopsFilter.ANY);
        oneStop.setSelected(selectedFilter == FlightStopsFilter.ONE_STOP);
        nonstop.setSelected(selectedFilter == FlightStopsFilter.NONSTOP);
    }

    public void configure(List<OptionFilter> airlineFilters, PendingAction onFilterChanged, boolean shouldSelectViews, boolean isAdvanced, DynamicFiltersProvider viewModel) {
        OptionFilter alreadySelectedFilter = null;
        // The index i serves as the position for both the price lookup and the enabled check.
        for (int i = 0; i < airlineFilters.size(); i++) {
            OptionFilter filter = airlineFilters.get(i);
            FlightStopsFilter filterType = FlightStopsFilter.fromFilter(filter);
            StopFilterView view = getCorrespondingView(filterType);
            view.update(filter, viewModel, i);
            assignListener(view, airlineFilters, filterType, onFilterChanged, isAdvanced);
            view.setEnabled(viewModel.isEnabled(filter, i));
            // When shouldSelectViews is false, the views keep whatever selection they had before.
            if (filter.isSelected() && shouldSelectViews) {
                // A second selected option throws and names both values, for example when two
                // entries both report isSelected().
                if (alreadySelectedFilter != null) {
                    throw new IllegalStateException("More than one stops filter cannot be selected: " +
                            filter.getValue() +
                            " and " +
                            alreadySelectedFilter.getValue());
                }
                selectViews(filterType);
                alreadySelectedFilter = filter;
            }
        }
    }
}
