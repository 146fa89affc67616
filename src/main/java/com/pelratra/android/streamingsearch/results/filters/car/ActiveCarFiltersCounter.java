/*
 * Counts how many car filter groups are in effect right now. It builds a fresh status object for
 * each of eleven groups from the same host and asks each whether it is active. Each group adds at
 * most one to the total.
 */
package com.pelratra.android.streamingsearch.results.filters.car;

import com.pelratra.android.streamingsearch.results.filters.car.agency.AgencyFilterStatus;
import com.pelratra.android.streamingsearch.results.filters.car.capacity.BagsFilterStatus;
import com.pelratra.android.streamingsearch.results.filters.car.capacity.PassengersFilterStatus;
import com.pelratra.android.streamingsearch.results.filters.car.carclass.CarClassFilterStatus;
import com.pelratra.android.streamingsearch.results.filters.car.fees.FeesFilterSummary;
import com.pelratra.android.streamingsearch.results.filters.car.location.CarLocationFilter;
import com.pelratra.android.streamingsearch.results.filters.car.eco.CarEcoFilterState;
import com.pelratra.android.streamingsearch.results.filters.car.filteroptions.OptionsFilterStatus;
import com.pelratra.android.streamingsearch.results.filters.car.policies.PoliciesFilterState;
import com.pelratra.android.streamingsearch.results.filters.car.price.CarPriceFilter;
import com.pelratra.android.streamingsearch.results.filters.car.sites.CarSitesSummaryFilter;

public class ActiveCarFiltersCounter {

    private ActiveCarFiltersCounter() {
        // prevent instantiation
    }

    /**
     * The result runs from 0 to 11, and the order of the checks does not change it. For example,
     * if only the price and bags groups report active, the method returns 2. New status objects
     * are built on every call, so the count always reflects the host's current filter state and
     * nothing is cached between calls.
     */
    public static int getActiveFiltersCount(CarFiltersHost host) {
        int activeFilters = 0;
        if (new CarClassFilterStatus(host).isActive()) {
            activeFilters++;
        }
        if (new CarEcoFilterState(host).isActive()) {
            activeFilters++;
        }
        if (new FeesFilterSummary(host).isActive()) {
            activeFilters++;
        }
        if (new CarLocationFilter(host).isActive()) {
            activeFilters++;
        }
        if (new AgencyFilterStatus(host).isActive()) {
            activeFilters++;
        }
        if (new OptionsFilterStatus(host).isActive()) {
            activeFilters++;
        }
        if (new CarSitesSummaryFilter(host).isActive()) {
            activeFilters++;
        }
        if (new CarPriceFilter(host).isActive()) {
            activeFilters++;
        }
        if (new BagsFilterStatus(host).isActive()) {
            activeFilters++;
        }
        if (new PassengersFilterStatus(host).isActive()) {
            activeFilters++;
        }
        if (new PoliciesFilterState(host).isActive()) {
            activeFilters++;
        }
        return activeFilters;
    }

}
