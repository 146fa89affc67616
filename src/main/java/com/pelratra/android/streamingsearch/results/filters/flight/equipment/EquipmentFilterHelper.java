/*
 * Answers whether the equipment filter is active or visible, and gives its selected-count text, by
 * delegating to one FilterSummary built in the constructor. The AppConfig Iris flag picks what
 * that summary is built from. With the flag on, it uses a readiness flag that is true when the
 * Iris filter map holds an EQUIPMENT entry. With the flag off, it uses the selection logic from
 * the equipment filter setting. Because the summary is fixed at construction, an instance reflects
 * the data at that moment, and callers wanting current state build a new helper.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.equipment;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.flights.generic.FilterType;
import com.pelratra.android.filter.item.CompositeFilterBase;
import com.pelratra.android.search.filters.model.FilterSetting;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterDataSettings;
import com.pelratra.android.streamingsearch.results.filters.FilterSummary;
import com.pelratra.android.streamingsearch.results.filters.flight.BaseFlightFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;

import java.util.List;
import java.util.Map;

public class EquipmentFilterHelper extends BaseFlightFilter {

    private final FilterSummary proxy;

    public EquipmentFilterHelper(FlightFilterHost<?> filterHost) {
        super(filterHost);

        FlightFilterData filterData = getFilterData();
        // Missing filter data yields a null equipment list, which is passed to FilterSummary as
        // is.
        List<OptionFilter> equipment = (filterData != null ? filterData.getEquipment() : null);

        if (org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Iris_Flights()) {
            final boolean isDataReady = isIrisDataReady();
            // The same readiness value fills both boolean arguments of this constructor.
            proxy = new FilterSummary(isDataReady, isDataReady, equipment);
        } else {
            // Each step passes null along, so missing data, settings or equipment setting gives a
            // null selection type instead of an exception.
            FlightFilterDataSettings settings = filterData != null ? filterData.getSettings() : null;
            FilterSetting equipmentSetting = settings != null ? settings.getEquipment() : null;
            FilterSetting.SelectionLogic type = equipmentSetting != null ? equipmentSetting.getType() : null;
            proxy = new FilterSummary(type, equipment);
        }
    }

    private boolean isIrisDataReady() {
        Map<FilterType, CompositeFilterBase> irisFilterData = getIrisFilterData();

        // The result is false when the Iris map is absent or has no EQUIPMENT key.
        return irisFilterData != null && irisFilterData.containsKey(FilterType.EQUIPMENT);
    }

    @Override
    public String getSelectedCountText() {
        return proxy.getSelectedCountText(getResources());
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
