package com.pelratra.android.streamingsearch.results.filters.flight.stops;

import com.pelratra.android.filter.item.FilterItem;
import com.pelratra.android.search.filters.model.OptionFilter;

/**
 * The three choices of the flight stops filter. Each one names the value of the ranged stops
 * option that stands for it ("0;" any number of stops, "0;1" at most one stop, "0;0" nonstop).
 */
public enum FlightStopsFilter {
    ANY("0;"),
    ONE_STOP("0;1"),
    NONSTOP("0;0");

    private final String filterValue;

    FlightStopsFilter(String filterValue) {
        this.filterValue = filterValue;
    }

    /**
     * The choice that the option stands for, or null when its value names none of them.
     */
    public static FlightStopsFilter fromFilter(OptionFilter filter) {
        for (FlightStopsFilter stopsFilter : values()) {
            if (stopsFilter.filterValue.equals(filter.getValue())) {
                return stopsFilter;
            }
        }
        return null;
    }

    public static boolean matchesFilter(FlightStopsFilter stopsFilter, OptionFilter filter) {
        return stopsFilter != null && stopsFilter.filterValue.equals(filter.getValue());
    }

    public static boolean matchesFilter(FlightStopsFilter stopsFilter, FilterItem item) {
        return stopsFilter != null && stopsFilter.filterValue.equals(item.getId());
    }
}
