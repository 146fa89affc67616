/*
 * Reports whether the five quality options are shown and whether any is narrowed, and counts the
 * narrowed ones. Each check builds the option list afresh from the host's data. It does so only
 * after hasFilterData, directly or through isActive, has confirmed that the data exists.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.quality;

import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.results.filters.flight.BaseFlightFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.swoodoo.R;

import java.util.Arrays;
import java.util.List;

/**
 * State of the flight quality filter: the code share, bad itinerary, hacker fare, red eye and wifi
 * options. Every check returns false when the data is null.
 */
public class QualityFilterProxy extends BaseFlightFilter {

    public QualityFilterProxy(FlightFilterHost<?> filterHost) {
        super(filterHost);
    }

    /**
     * Reads filterData without a null check, so every caller must first make sure the data exists.
     */
    private List<CategoryFilter> getQualityOptions() {
        FlightFilterData filterData = getFilterData();
        return Arrays.asList(filterData.getCodeShare(), filterData.getBadItin(), filterData.getHackFares(),
                filterData.getRedEye(), filterData.getWifi());
    }

    @Override
    public String getSelectedCountText() {
        if (!isActive()) {
            return null;
        }
        // Example: with red eye and wifi active and the other three inactive, the count is 2.
        int activeCount = 0;
        for (CategoryFilter option : getQualityOptions()) {
            if (CategoryFilter.isActive(option)) {
                activeCount++;
            }
        }
        return getResources().getString(R.string.FILTERS_SELECTED_COUNT, activeCount);
    }

    @Override
    public boolean isActive() {
        if (!hasFilterData()) {
            return false;
        }
        for (CategoryFilter option : getQualityOptions()) {
            if (CategoryFilter.isActive(option)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isVisible() {
        if (!hasFilterData()) {
            return false;
        }
        for (CategoryFilter option : getQualityOptions()) {
            // Visibility needs only one enabled option, whether or not any option is active.
            if (CategoryFilter.isEnabled(option)) {
                return true;
            }
        }
        return false;
    }
}
