/*
 * Answers the airports filter's summary queries (selected-count text, active, visible) by passing
 * each one to a proxy chosen once in the constructor. When the Iris flights feature flag is on,
 * the proxy is built from the host cast to IrisFilterDataSource. Otherwise a legacy proxy is built
 * from the host's filter data and the airport setting's selection logic.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airport;

import android.content.res.Resources;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.search.filters.model.FilterSetting;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterDataSettings;
import com.pelratra.android.streamingsearch.results.filters.flight.BaseFlightFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.streamingsearch.results.filters.flight.IrisFilterDataSource;

import org.koin.java.KoinJavaComponent;

public class AirportsFilter extends BaseFlightFilter {

    private final AirportFilterProxyBase proxy;

    public AirportsFilter(FlightFilterHost<?> filterHost) {
        super(filterHost);

        // The flag is read only at construction, so a later change to it does not swap the proxy
        // of an existing filter.
        AppConfig appConfig = KoinJavaComponent.<AppConfig>get(AppConfig.class);
        if (appConfig.Feature_Iris_Flights()) {
            // Throws ClassCastException if the host does not also implement IrisFilterDataSource.
            this.proxy = AirportFilterProxy.createProxy((IrisFilterDataSource) filterHost);
        } else {

            final FlightFilterData filterData = getFilterData();
            // Each missing link in the chain (filter data, settings, airport setting) leaves the
            // selection logic null, and that null is passed to the legacy proxy instead of failing
            // here.
            final FlightFilterDataSettings filterSettings = filterData != null ? filterData.getSettings() : null;
            final FilterSetting airportSettings = filterSettings != null ? filterSettings.getAirports() : null;
            final FilterSetting.SelectionLogic selectionLogic = airportSettings != null ? airportSettings.getType() : null;
            this.proxy = LegacyAirportFilterProxy.createProxy(selectionLogic, filterData, filterHost);
        }
    }

    @Override
    public String getSelectedCountText() {
        Resources resources = getResources();
        return proxy.getSelectedCount(resources);
    }

    @Override
    public boolean isActive() {
        return proxy.isActive();
    }

    @Override
    public boolean isVisible() {
        return proxy.isVisible();
    }
}
