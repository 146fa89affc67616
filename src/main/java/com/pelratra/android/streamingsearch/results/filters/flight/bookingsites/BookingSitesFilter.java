/*
 * Reports the state of the booking sites filter row by building one FilterSummary over the sites
 * options of the host's filter data. An AppConfig feature flag decides whether the summary's
 * readiness comes from the Iris filter map or from the legacy sites setting. The readiness inputs
 * are read once in the constructor, so a setting or Iris entry that arrives later is seen only by
 * a new instance.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.bookingsites;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.filter.item.CompositeFilterBase;
import com.pelratra.android.flights.generic.FilterType;
import com.pelratra.android.search.filters.model.FilterSetting;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterDataSettings;
import com.pelratra.android.streamingsearch.results.filters.FilterSummary;
import com.pelratra.android.streamingsearch.results.filters.flight.BaseFlightFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;

import java.util.List;
import java.util.Map;

/**
 * Summarizes the booking sites filter state (active, visible, selected count text) through a
 * FilterSummary built once, at construction.
 */
public class BookingSitesFilter extends BaseFlightFilter {

    private final FilterSummary proxy;

    public BookingSitesFilter(FlightFilterHost<?> filterHost) {
        super(filterHost);

        FlightFilterData filterData = getFilterData();
        List<OptionFilter> sites = (filterData != null ? filterData.getSites() : null);

        // With the Iris flights feature on, Iris data readiness is used in place of the selection
        // logic, passed as both flags.
        if (org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Iris_Flights()) {
            final boolean isDataReady = isIrisDataReady();
            proxy = new FilterSummary(isDataReady, isDataReady, sites);
        } else {
            // A null filter data, settings or sites setting yields a null type, which
            // FilterSummary receives in place of a selection logic.
            FlightFilterDataSettings settings = filterData != null ? filterData.getSettings() : null;
            FilterSetting sitesSetting = settings != null ? settings.getSites() : null;
            FilterSetting.SelectionLogic type = sitesSetting != null ? sitesSetting.getType() : null;
            proxy = new FilterSummary(type, sites);
        }
    }

    private boolean isIrisDataReady() {
        Map<FilterType, CompositeFilterBase> irisFilterData = getIrisFilterData();
        // An absent map, or one without a SITES entry, counts as not ready.
        return irisFilterData != null && irisFilterData.containsKey(FilterType.SITES);
    }

    @Override
    public String getSelectedCountText() {
        return proxy.getSelectedCountText(getResources());
    }

    @Override
    public boolean isActive() {
        // Both isActive and isVisible defer entirely to the summary; this class adds no rule of
        // its own.
        return proxy.isActive();
    }

    @Override
    public boolean isVisible() {
        return proxy.isVisible();
    }
}
