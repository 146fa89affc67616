/*
 * Answers visibility and activity questions about the flight time filters from the host's current
 * filter data, treating departures and arrivals as lists indexed by leg. Missing filter data makes
 * every boolean check false and the active count zero.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.times;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.search.filters.model.DateRangeFilter;
import com.pelratra.android.search.filters.model.RangeFilter;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.results.filters.flight.BaseFlightFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class TimesFilterState extends BaseFlightFilter implements TimesFilterOptions {

    public TimesFilterState(@NonNull FlightFilterHost<?> filterHost) {
        super(filterHost);
    }

    // Behavior

    /**
     * Get the total number {@link RangeFilter}s that are different from their initial ranges.
     *
     * @return The total number of modified {@link RangeFilter}s.
     */
    public int getActiveFiltersCount() {
        final FlightFilterData data = getFilterData();
        if (data == null) {
            return 0;
        }
        // Adds the departure and arrival counts from RangeFilter, so a leg's departure and arrival
        // filters are counted separately.
        return RangeFilter.getActiveFiltersCount(data.getDepartures()) +
                RangeFilter.getActiveFiltersCount(data.getArrivals());
    }

    // Behavior

    @Override
    public boolean isVisible() {
        final FlightFilterData data = getFilterData();
        // Reads as: data present and at least one departure or arrival filter enabled, since &&
        // binds tighter than ||.
        return !(data == null ||
                !RangeFilter.isAnyEnabled(data.getDepartures()) &&
                        !RangeFilter.isAnyEnabled(data.getArrivals()));
    }

    public boolean isArrivalVisible(int legIndex) {
        FlightFilterData data = getFilterData();
        return data != null && isVisible(data.getArrivals(), legIndex);
    }

    public boolean isDepartureVisible(int legIndex) {
        FlightFilterData data = getFilterData();
        return data != null && isVisible(data.getDepartures(), legIndex);
    }

    public static boolean isVisible(List<DateRangeFilter> rangeData, int legIndex) {
        // True only when the list exists, has an entry at legIndex, and that entry is non-null and
        // enabled; an index past the end gives false.
        return (rangeData != null && rangeData.size() > legIndex && rangeData.get(legIndex) != null && rangeData.get(legIndex).isEnabled());
    }

    @Nullable
    @Override
    public String getSelectedCountText() {
        // Returns the custom-subtitle string while any time filter is active, and null otherwise.
        if (isActive()) {
            return getResources().getString(R.string.FILTERS_SUBTITLE_CUSTOM);
        }
        return null;
    }

    @Override
    public boolean isActive() {
        final FlightFilterData data = getFilterData();
        return data != null && (RangeFilter.isAnyActive(data.getDepartures()) || RangeFilter.isAnyActive(data.getArrivals()));
    }
}
