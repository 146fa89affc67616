/*
 * Summarises the car features filter for the car filter UI. It passes the features selection logic
 * and option list to a FilterSummary, which answers the count text, active and visible queries.
 * Because the summary is built once in the constructor, an instance reflects the feature data only
 * as it was at that time.
 */
package com.pelratra.android.streamingsearch.results.filters.car.filteroptions;

import com.pelratra.android.search.filters.model.FilterSetting;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterSection;
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost;
import com.pelratra.android.streamingsearch.results.filters.FilterSummary;

import java.util.List;

public class OptionsFilterStatus extends CarFilterSection {

    private final FilterSummary proxy;

    public OptionsFilterStatus(CarFiltersHost host) {
        super(host);

        // Selection logic is null unless both filter data and feature settings are present. The
        // option list is null without filter data. FilterSummary receives those nulls as they are.
        final FilterSetting.SelectionLogic selectionLogic = hasFilterData() && hasSettingsData() ? getFilterData().getSettings().getFeatures().getType() : null;
        final List<OptionFilter> optionFilters = hasFilterData() ? getFilterData().getFeatures() : null;
        this.proxy = new FilterSummary(selectionLogic, optionFilters);
    }

    private boolean hasSettingsData() {
        return getFilterData().getSettings() != null && getFilterData().getSettings().getFeatures() != null;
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
