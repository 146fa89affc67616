/*
 * Summarizes the car booking-sites section by wrapping the sites option list and its selection
 * type in one FilterSummary. The subtitle, active state and visibility all come from that summary.
 * The type is null when there is no filter data or the settings lack a sites entry.
 */
package com.pelratra.android.streamingsearch.results.filters.car.sites;

import com.pelratra.android.search.filters.model.FilterSetting;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.results.filters.FilterSummary;
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterSection;
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost;

import java.util.List;

public class CarSitesSummaryFilter extends CarFilterSection {

    private final FilterSummary proxy;

    public CarSitesSummaryFilter(CarFiltersHost carFiltersHost) {
        super(carFiltersHost);

        // Get the selection type from the filter settings.
        FilterSetting.SelectionLogic sitesType = hasFilterData() && hasSettingsData() ? getFilterData().getSettings().getSites().getType() : null;

        // The list is taken whenever filter data exists, even if the type above came out null.
        List<OptionFilter> sitesData = hasFilterData() ? getFilterData().getSites() : null;

        proxy = new FilterSummary(sitesType, sitesData);
    }

    /**
     * Precondition: filter data must be non-null; the constructor ensures this by checking
     * hasFilterData() first.
     */
    private boolean hasSettingsData() {
        return getFilterData().getSettings() != null && getFilterData().getSettings().getSites() != null;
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
