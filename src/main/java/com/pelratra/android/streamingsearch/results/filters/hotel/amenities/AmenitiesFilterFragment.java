/*
 * Plugs the amenities filter model into the shared option-list fragment, with its title string and
 * the tracking label "Amenities".
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.amenities;

import com.pelratra.android.streamingsearch.results.filters.hotel.AbsOptionFilterSetFragment;
import com.pelratra.android.swoodoo.R;

public class AmenitiesFilterFragment extends AbsOptionFilterSetFragment<AmenitiesFilterModel> {

    /**
     * Tells the base class which view model class to request from ViewModelProvider.
     */
    @Override
    protected Class<AmenitiesFilterModel> getModelClass() {
        return AmenitiesFilterModel.class;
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
