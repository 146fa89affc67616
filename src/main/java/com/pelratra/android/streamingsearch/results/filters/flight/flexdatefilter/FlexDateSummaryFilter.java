/*
 * Summary entry for the flex-date filter, built from the host's filter data at construction time.
 * Options are counted only when flex prices exist; otherwise both counts are zero, so the filter
 * is inactive and hidden. It is active when any option is active. It is visible when the settings
 * carry a flex-depart value and at least one option is enabled.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.flexdatefilter;

import com.pelratra.android.streamingsearch.model.flight.FlexDateOptionFilter;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.results.filters.flight.BaseFlightFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class FlexDateSummaryFilter extends BaseFlightFilter {

    /**
     * Counts fixed at construction; a new instance is needed to see later data.
     */
    private final FlexDateFilterCounter counter;

    public FlexDateSummaryFilter(FlightFilterHost<?> filterHost) {
        super(filterHost);

        FlightFilterData filterData = getFilterData();

        List<FlexDateOptionFilter> flexDepart = hasFlexDateFilterData(filterData) ? filterData.getFlexDepart() : null;
        List<FlexDateOptionFilter> flexReturn = hasFlexDateFilterData(filterData) ? filterData.getFlexReturn() : null;
        counter = new FlexDateFilterCounter(flexDepart, flexReturn);
    }

    private boolean hasFlexDateFilterData(FlightFilterData filterData) {
        return filterData != null && filterData.getFlexPrices() != null;
    }

    @Override
    public String getSelectedCountText() {
        // Returns a fixed custom subtitle while active and null otherwise.
        return isActive() ? getResources().getString(R.string.FILTERS_SUBTITLE_CUSTOM) : null;
    }

    @Override
    public boolean isActive() {
        return counter.getActiveCount() > 0;
    }

    @Override
    public boolean isVisible() {
        FlightFilterData filterData = getFilterData();
        return  filterData != null &&
                filterData.getSettings() != null &&
                filterData.getSettings().getFlexDepart() != null &&
                counter.getEnabledCount() > 0;
    }
}
