/*
 * Plugs the cities filter model into the shared option-list fragment, with its title string and
 * the tracking label "City".
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.cities;

import com.pelratra.android.streamingsearch.results.filters.hotel.AbsOptionFilterSetFragment;
import com.pelratra.android.swoodoo.R;

public class CitiesFilterFragment extends AbsOptionFilterSetFragment<CitiesFilterModel> {

    /**
     * Tells the base class which view model class to request from ViewModelProvider.
     */
    @Override
    protected Class<CitiesFilterModel> getModelClass() {
        return CitiesFilterModel.class;
    }

    @Override
    public int getTitleResId() {
        return R.string.FILTERS_CITIES_TITLE;
    }

    @Override
    public String getTrackingLabel() {
        return "City";
    }
}
