/*
 * Summarizes the fee section of the car filter list from the host's filter data. The section is
 * visible when at least one of the four fee filters is enabled and active when at least one is
 * active. While active it shows a generic custom subtitle.
 */
package com.pelratra.android.streamingsearch.results.filters.car.fees;

import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterSection;
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost;
import com.pelratra.android.swoodoo.R;

import java.util.Arrays;

public class FeesFilterSummary extends CarFilterSection {

    public FeesFilterSummary(CarFiltersHost filterHost) {
        super(filterHost);
    }

    @Override
    public String getSelectedCountText() {
        // Returns null rather than text when no fee filter is active.
        return isActive() ? getResources().getString(R.string.FILTERS_SUBTITLE_CUSTOM) : null;
    }

    @Override
    public boolean isActive() {
        // hasFilterData is checked first, so the fee getters are only called when data exists.
        return hasFilterData() && CategoryFilter.isAnyActive(Arrays.asList(
                getFilterData().getYoungDriverFee(), getFilterData().getSeniorDriverFee(),
                getFilterData().getOneWayFee(), getFilterData().getAfterHoursFee()));
    }

    @Override
    public boolean isVisible() {
        return hasFilterData() && CategoryFilter.isAnyEnabled(Arrays.asList(
                getFilterData().getYoungDriverFee(), getFilterData().getSeniorDriverFee(),
                getFilterData().getOneWayFee(), getFilterData().getAfterHoursFee()));
    }
}
