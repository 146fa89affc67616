/*
 * Reports the state of the passengers range filter for car results. Each call asks RangeFilter
 * about the passengers entry of the host's current filter data.
 */
package com.pelratra.android.streamingsearch.results.filters.car.capacity;

import com.pelratra.android.search.filters.model.RangeFilter;
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterSection;
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost;

public class PassengersFilterStatus extends CarFilterSection {

    public PassengersFilterStatus(CarFiltersHost host) {
        super(host);
    }

    @Override
    public String getSelectedCountText() {
        // A range section like this one offers no selected-count text; callers must avoid this
        // method.
        throw new UnsupportedOperationException("No selected count");
    }

    @Override
    public boolean isActive() {
        // Returns false when filter data is missing, so RangeFilter only sees the passengers entry
        // of existing data.
        return hasFilterData() && RangeFilter.isActive(getFilterData().getPassengers());
    }

    @Override
    public boolean isVisible() {
        return hasFilterData() && RangeFilter.isEnabled(getFilterData().getPassengers());
    }
}
