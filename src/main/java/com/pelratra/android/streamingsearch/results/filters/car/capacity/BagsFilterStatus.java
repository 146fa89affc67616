/*
 * Reports the state of the bags range filter for car results. Each call asks RangeFilter about the
 * bags entry of the host's current filter data.
 */
package com.pelratra.android.streamingsearch.results.filters.car.capacity;

import com.pelratra.android.search.filters.model.RangeFilter;
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterSection;
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost;

public class BagsFilterStatus extends CarFilterSection {

    public BagsFilterStatus(CarFiltersHost host) {
        super(host);
    }

    @Override
    public String getSelectedCountText() {
        // This range section has no selected-count text, so callers must not ask it for one.
        throw new UnsupportedOperationException("No selected count");
    }

    @Override
    public boolean isActive() {
        // Short-circuits to false when filter data is missing, so RangeFilter is only consulted
        // when data exists.
        return hasFilterData() && RangeFilter.isActive(getFilterData().getBags());
    }

    @Override
    public boolean isVisible() {
        return hasFilterData() && RangeFilter.isEnabled(getFilterData().getBags());
    }
}
