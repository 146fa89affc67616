/*
 * Plugs the neighborhood filter into the shared options-list fragment by supplying
 * NeighborhoodFilterViewModel as its model, the neighborhood title string and "Neighborhood" as
 * its tracking label.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.neighborhood;

import com.pelratra.android.streamingsearch.results.filters.hotel.HotelFilterOptionsFragment;
import com.pelratra.android.swoodoo.R;

public class NeighborhoodFilterFragment extends HotelFilterOptionsFragment<NeighborhoodFilterViewModel> {
    @Override
    protected Class<NeighborhoodFilterViewModel> getModelClass() {
        return NeighborhoodFilterViewModel.class;
    }

    @Override
    public int getTitleResId() {
        return R.string.FILTERS_NEIGHBORHOOD_TITLE;
    }

    @Override
    public String getTrackingLabel() {
        return "Neighborhood";
    }
}
