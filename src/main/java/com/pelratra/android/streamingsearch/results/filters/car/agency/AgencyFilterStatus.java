/*
 * Summarises the agency filter for the car filter UI. It hands the agency selection logic and
 * option list to a FilterSummary, which answers the count text, active and visible queries. The
 * summary is built once in the constructor, so an instance reflects the filter data as it stood at
 * construction.
 */
package com.pelratra.android.streamingsearch.results.filters.car.agency;

import com.pelratra.android.search.filters.model.FilterSetting;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterSection;
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost;
import com.pelratra.android.streamingsearch.results.filters.FilterSummary;

import java.util.List;

public class AgencyFilterStatus extends CarFilterSection {

    private final FilterSummary proxy;

    public AgencyFilterStatus(CarFiltersHost host) {
        super(host);

        // Selection logic is null unless both filter data and agency settings exist. The option
        // list is null when there is no filter data. FilterSummary receives those nulls unchanged.
        final FilterSetting.SelectionLogic selectionLogic = hasFilterData() && hasSettingsData() ? getFilterData().getSettings().getAgency().getType() : null;
        final List<OptionFilter> optionFilters = hasFilterData() ? getFilterData().getAgency() : null;
        this.proxy = new FilterSummary(selectionLogic, optionFilters);
    }

    private boolean hasSettingsData() {
        return getFilterData().getSettings() != null && getFilterData().getSettings().getAgency() != null;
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
