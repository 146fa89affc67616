/*
 * Answers visibility and activity questions about the duration filter from the host's flight
 * filter data, and treats missing data as hidden and inactive. The filter is visible when any
 * layover or leg-length range is enabled, and active when any of them is active. The per-leg
 * checks tell DurationFilterFragment which sliders to build.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.duration;

import com.pelratra.android.search.filters.model.RangeFilter;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.results.filters.flight.BaseFlightFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class DurationFilterState extends BaseFlightFilter {

    public DurationFilterState(FlightFilterHost<?> filterHost) {
        super(filterHost);
    }

    @Override
    public String getSelectedCountText() {
        // While the filter is active the subtitle is a fixed custom label rather than a count;
        // otherwise it is null.
        return isActive() ? getResources().getString(R.string.FILTERS_SUBTITLE_CUSTOM) : null;
    }

    @Override
    public boolean isActive() {
        FlightFilterData filterData = getFilterData();
        return filterData != null &&
                (RangeFilter.isAnyActive(filterData.getLayover()) || RangeFilter.isAnyActive(filterData.getLegLength()));
    }

    public boolean isLayoverVisible(int legIndex) {
        FlightFilterData filterData = getFilterData();
        List<RangeFilter> layovers = filterData == null ? null : filterData.getLayover();
        // Checks for a null list, a list too short for the index, a null entry and a disabled
        // entry, in that order, so an index past the end yields false instead of throwing.
        return layovers != null && layovers.size() > legIndex && layovers.get(legIndex) != null && layovers.get(legIndex).isEnabled();
    }

    public boolean isLegVisible(int legIndex) {
        FlightFilterData filterData = getFilterData();
        List<RangeFilter> filters = filterData == null ? null : filterData.getLegLength();
        return filters != null && filters.size() > legIndex && filters.get(legIndex) != null && filters.get(legIndex).isEnabled();
    }

    @Override
    public boolean isVisible() {
        FlightFilterData filterData = getFilterData();
        return filterData != null &&
                (RangeFilter.isAnyEnabled(filterData.getLayover()) || RangeFilter.isAnyEnabled(filterData.getLegLength()));
    }
}
