/*
 * Summarizes the car location filter section from four option lists: pick-up airport, pick-up
 * non-airport, drop-off airport and drop-off non-airport. Each list is wrapped with its selection
 * type in a FilterSummary built once in the constructor. The section is active or visible only
 * when filter data exists and at least one of the four summaries is active or visible. When
 * active, its subtitle is a single fixed custom string rather than a count of selections.
 */
package com.pelratra.android.streamingsearch.results.filters.car.location;

import com.pelratra.android.search.filters.model.FilterSetting;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.model.car.CarFilterDataSettings;
import com.pelratra.android.streamingsearch.results.filters.FilterSummary;
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterSection;
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class CarLocationFilter extends CarFilterSection {

    /**
     * The four summaries are fixed at construction from the filter data the host held at that
     * moment, so a fresh instance is needed to reflect filter data the host later replaces.
     */
    private final FilterSummary pickUpAirportProxy;
    private final FilterSummary pickUpNonAirportProxy;
    private final FilterSummary dropOffAirportProxy;
    private final FilterSummary dropOffNonAirportProxy;

    public CarLocationFilter(CarFiltersHost carFiltersHost) {
        super(carFiltersHost);

        // Get each selection type from the filter settings.
        FilterSetting.SelectionLogic pickUpAirportType = hasFilterData() && hasSettingsData() ? getFilterData().getSettings().getPickUpAirport().getType() : null;
        // Each type is read only when all four settings entries exist; if any one is missing, all
        // four types become null together rather than just the missing one.
        FilterSetting.SelectionLogic pickUpNonAirportType = hasFilterData() && hasSettingsData() ? getFilterData().getSettings().getPickUpNonAirport().getType() : null;
        FilterSetting.SelectionLogic dropOffAirportType = hasFilterData() && hasSettingsData() ? getFilterData().getSettings().getDropOffAirport().getType() : null;
        FilterSetting.SelectionLogic dropOffNonAirportType = hasFilterData() && hasSettingsData() ? getFilterData().getSettings().getDropOffNonAirport().getType() : null;

        // Option lists are taken whenever filter data exists, even when the settings are
        // incomplete, so a summary can receive a real list paired with a null selection type.
        List<OptionFilter> pickUpAirports = hasFilterData() ? getFilterData().getPickUpAirport() : null;
        List<OptionFilter> pickUpNonAirportOptions = hasFilterData() ? getFilterData().getPickUpNonAirport() : null;
        List<OptionFilter> dropOffAirportOptions = hasFilterData() ? getFilterData().getDropOffAirport() : null;
        List<OptionFilter> dropOffNonAirportOptions = hasFilterData() ? getFilterData().getDropOffNonAirport() : null;

        pickUpAirportProxy = new FilterSummary(pickUpAirportType, pickUpAirports);
        pickUpNonAirportProxy = new FilterSummary(pickUpNonAirportType, pickUpNonAirportOptions);
        dropOffAirportProxy = new FilterSummary(dropOffAirportType, dropOffAirportOptions);
        dropOffNonAirportProxy = new FilterSummary(dropOffNonAirportType, dropOffNonAirportOptions);
    }

    /**
     * Precondition: filter data must be non-null, because getFilterData() is dereferenced
     * directly; the constructor guarantees this by evaluating hasFilterData() first in each
     * condition.
     */
    private boolean hasSettingsData() {
        CarFilterDataSettings settings = getFilterData().getSettings();
        return settings != null && settings.getPickUpAirport() != null && settings.getPickUpNonAirport() != null && settings.getDropOffAirport() != null && settings.getDropOffNonAirport() != null;
    }

    @Override
    public String getSelectedCountText() {
        // The fixed custom subtitle is used for any combination of active location lists; null
        // means no subtitle.
        if (isActive()) {
            return getResources().getString(R.string.FILTERS_SUBTITLE_CUSTOM);
        }
        else {
            return null;
        }
    }

    @Override
    public boolean isActive() {
        // Filter data is checked before the summaries, so the section reports inactive whenever
        // the host currently has no data, even though the summaries were built earlier.
        return hasFilterData() && (pickUpAirportProxy.isActive() || pickUpNonAirportProxy.isActive() || dropOffAirportProxy.isActive() || dropOffNonAirportProxy.isActive());
    }

    @Override
    public boolean isVisible() {
        return hasFilterData() && (pickUpAirportProxy.isVisible() || pickUpNonAirportProxy.isVisible() || dropOffAirportProxy.isVisible() || dropOffNonAirportProxy.isVisible());
    }
}
