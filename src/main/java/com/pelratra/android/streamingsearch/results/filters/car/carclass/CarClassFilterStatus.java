/*
 * Summarises the car class filter for the car filter UI. It passes the car class selection logic
 * and option list to a FilterSummary, which answers the count text, active and visible queries.
 * The summary is captured once at construction, so a new instance is needed to see later changes
 * to the filter data.
 */
package com.pelratra.android.streamingsearch.results.filters.car.carclass;

import com.pelratra.android.search.filters.model.FilterSetting;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterSection;
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost;
import com.pelratra.android.streamingsearch.results.filters.FilterSummary;

import java.util.List;

public class CarClassFilterStatus extends CarFilterSection {

    private final FilterSummary proxy;

    public CarClassFilterStatus(CarFiltersHost host) {
        super(host);

        // Selection logic stays null unless both filter data and car class settings exist. The
        // option list is null without filter data. FilterSummary is given those values unchanged.
        final FilterSetting.SelectionLogic selectionLogic = hasFilterData() && hasSettingsData() ? getFilterData().getSettings().getCarClass().getType() : null;
        final List<OptionFilter> optionFilters = hasFilterData() ? getFilterData().getCarClass() : null;
        this.proxy = new FilterSummary(selectionLogic, optionFilters);
    }

    private boolean hasSettingsData() {
        return getFilterData().getSettings() != null && getFilterData().getSettings().getCarClass() != null;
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
