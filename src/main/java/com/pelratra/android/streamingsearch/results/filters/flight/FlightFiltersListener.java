package com.pelratra.android.streamingsearch.results.filters.flight;

import com.pelratra.android.appbase.ui.component.scrollview.DisablableScrollView;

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

    /**
     * The overview's scroll view; the exposed times sliders switch its scrolling off while they
     * are dragged.
     */
    DisablableScrollView getScrollView();

    String getTimesTrackingLabel();
}
