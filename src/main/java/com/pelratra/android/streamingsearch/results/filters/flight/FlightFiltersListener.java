package com.pelratra.android.streamingsearch.results.filters.flight;

import androidx.core.widget.NestedScrollView;

/**
 * The flights filters overview as its exposed stops and times filters see it: they open the full
 * filter screens, reset their filter and ask whether it changed through it.
 */
public interface FlightFiltersListener {

    void openStopsFilterFragment();

    void openTimesFilterFragment();

    void resetRangedStopsFilterState();

    void resetTimesFilterState();

    boolean didStopsFilterChange();

    boolean didTimesFilterChange();

    NestedScrollView getScrollView();

    String getTimesTrackingLabel();
}
