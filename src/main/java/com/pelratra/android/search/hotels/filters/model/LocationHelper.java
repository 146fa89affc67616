/*
 * Groups the distance range and the in-city toggle into one filter section. The section is active
 * when either part filters the results and visible when either part is enabled, so it shows even
 * when only one of them is available.
 */
package com.pelratra.android.search.hotels.filters.model;

import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.search.filters.model.RangeFilter;

/**
 * The location section: the distance range and the "only hotels in the city" toggle.
 */
public class LocationHelper extends FilterHelper {

    private final HotelLocationFilter location;

    private final CategoryFilter onlyHotelsInCity;

    public LocationHelper(HotelLocationFilter location, CategoryFilter onlyHotelsInCity) {
        this.location = location;
        this.onlyHotelsInCity = onlyHotelsInCity;
    }

    @Override
    public boolean isActive() {
        return RangeFilter.isActive(location) || CategoryFilter.isActive(onlyHotelsInCity);
    }

    @Override
    public boolean isVisible() {
        return RangeFilter.isEnabled(location) || CategoryFilter.isEnabled(onlyHotelsInCity);
    }
}
