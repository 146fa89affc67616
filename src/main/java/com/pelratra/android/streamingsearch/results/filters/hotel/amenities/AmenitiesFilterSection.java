/*
 * Ties the amenities filter section to AmenitiesFilterViewModel by returning that class, the
 * amenities title string resource and the fixed label "Amenities" used for tracking.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.amenities;

import com.pelratra.android.streamingsearch.results.filters.hotel.HotelFilterOptionsFragment;
import com.pelratra.android.swoodoo.R;

public class AmenitiesFilterSection extends HotelFilterOptionsFragment<AmenitiesFilterViewModel> {

    @Override
    protected Class<AmenitiesFilterViewModel> getModelClass() {
        return AmenitiesFilterViewModel.class;
    }

    @Override
    public int getTitleResId() {
        return R.string.FILTERS_AMENITIES_TITLE;
    }

    @Override
    public String getTrackingLabel() {
        return "Amenities";
    }
}
