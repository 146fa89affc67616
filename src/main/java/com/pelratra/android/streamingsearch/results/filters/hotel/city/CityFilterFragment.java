/*
 * Plugs cities into the shared hotel option-filter fragment by naming the city view model class,
 * the "City" tracking label and the cities title string; everything else is inherited.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.city;

import com.pelratra.android.streamingsearch.results.filters.hotel.HotelFilterOptionsFragment;
import com.pelratra.android.swoodoo.R;

public class CityFilterFragment extends HotelFilterOptionsFragment<CityFilterViewModel> {
    @Override
    protected Class<CityFilterViewModel> getModelClass() {
        return CityFilterViewModel.class;
    }

    @Override
    public String getTrackingLabel() {
        return "City";
    }

    @Override
    public int getTitleResId() {
        return R.string.FILTERS_CITIES_TITLE;
    }
}
