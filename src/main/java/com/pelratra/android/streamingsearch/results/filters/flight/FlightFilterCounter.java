/*
 * Counts how many flight filters the user has switched on by building a fresh filter object over
 * the host for each filter kind and asking whether it is active. Each check reads the host's
 * current data, so the count reflects the latest search state. The nonstop check reuses that count
 * to decide whether a stops selection is the only filter in force.
 */
package com.pelratra.android.streamingsearch.results.filters.flight;

import com.pelratra.android.streamingsearch.results.filters.flight.airlines.AirlineFilterProxy;
import com.pelratra.android.streamingsearch.results.filters.flight.airport.AirportsFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.quality.QualityFilterProxy;
import com.pelratra.android.streamingsearch.results.filters.flight.cabin.CabinClassFilterProxy;
import com.pelratra.android.streamingsearch.results.filters.flight.bookingsites.BookingSitesFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.dynamicprices.CabinClassFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.duration.DurationFilterState;
import com.pelratra.android.streamingsearch.results.filters.flight.equipment.EquipmentFilterHelper;
import com.pelratra.android.streamingsearch.results.filters.flight.flexdatefilter.FlexDateSummaryFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FlexFlightFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.stops.StopsFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.times.TimesFilterState;

public class FlightFilterCounter {

    /**
     * Private constructor: the class only holds static helpers.
     */
    private FlightFilterCounter() {}

    /**
     * Each filter kind adds at most one, so the result ranges from 0 to 12. For example, an active
     * airline filter plus active times gives 2.
     */
    public static int getActiveFiltersCount(FlightFilterHost<?> host) {
        int numberOfFilters = 0;
        if (new FlexDateSummaryFilter(host).isActive()) {
            numberOfFilters++;
        }
        if (new AirlineFilterProxy(host).isActive()) {
            numberOfFilters++;
        }
        if (new AirportsFilter(host).isActive()) {
            numberOfFilters++;
        }
        if (new DurationFilterState(host).isActive()) {
            numberOfFilters++;
        }
        if (new CabinClassFilter(host).isActive()) {
            numberOfFilters++;
        }
        if (new QualityFilterProxy(host).isActive()) {
            numberOfFilters++;
        }
        if (new EquipmentFilterHelper(host).isActive()) {
            numberOfFilters++;
        }
        if (new BookingSitesFilter(host).isActive()) {
            numberOfFilters++;
        }
        if (new CabinClassFilterProxy(host).isActive()) {
            numberOfFilters++;
        }

        // ranged stops count as one filter, whether set overall or by leg
        StopsFilter stopsFilter = new StopsFilter(host);
        // Overall and per-leg ranged stops together add at most one to the count.
        if (stopsFilter.isRangedStopsActive() || stopsFilter.isRangedStopsByLegActive()) {
            numberOfFilters++;
        }

        if (new TimesFilterState(host).isActive()) {
            numberOfFilters++;
        }
        if (new FlexFlightFilter(host).isActive()) {
            numberOfFilters++;
        }
        return numberOfFilters;
    }

    /**
     * Returns true only when the count is exactly 1 and the stops filter reports nonstop-only.
     * With a count of 2 it returns false whatever the stops selection is.
     */
    public static boolean isNonstopFilterTheOnlySelectedFilter(FlightFilterHost<?> host) {
        int activeFiltersCount = getActiveFiltersCount(host);
        return activeFiltersCount == 1 && new StopsFilter(host).isNonstopsOnlySelected();
    }
}
