/*
 * Builds an AirportFilterProxyBase from the legacy per-leg airport lists by running FilterCounts
 * over each leg and adding up the results.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airport;

import com.pelratra.android.search.filters.model.FilterSetting;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.results.filters.FilterCounts;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;

import java.util.List;

/**
 * Airports filter counts read from the legacy filter data, summed over the airport lists of all
 * legs.
 */
public class LegacyAirportFilterProxy extends AirportFilterProxyBase {

    /**
     * Private: instances come only from createProxy.
     */
    private LegacyAirportFilterProxy(boolean isFilterReadyForDisplay, boolean isPreChecked, int enabledCount, int activeCount, int selectedCount) {
        super(isFilterReadyForDisplay, isPreChecked, enabledCount, activeCount, selectedCount);
    }

    /**
     * Null selection logic means the filter has not arrived yet: not ready for display and not
     * pre-checked.
     */
    public static LegacyAirportFilterProxy createProxy(FilterSetting.SelectionLogic selectionLogic, FlightFilterData filterData, FlightFilterHost<?> filterHost) {
        int enabledCount = 0;
        int activeCount = 0;
        int selectedCount = 0;
        // Missing filter data or airport lists leave all three counts at zero, so the proxy is
        // neither active nor visible.
        List<List<OptionFilter>> airports = filterData != null ? filterData.getAirports() : null;
        if (airports != null) {
            for (List<OptionFilter> legAirports : airports) {
                // Counts are taken per leg and summed, so an airport offered on two legs counts
                // twice: enabled counts of 2 and 3 on two legs give 5.
                FilterCounts counts = new FilterCounts(legAirports);
                enabledCount += counts.getEnabledCount();
                activeCount += counts.getActiveCount();
                selectedCount += counts.getSelectedCount();
            }
        }
        return new LegacyAirportFilterProxy(selectionLogic != null, selectionLogic != null && selectionLogic.isPreChecked(),
                enabledCount, activeCount, selectedCount);
    }
}
