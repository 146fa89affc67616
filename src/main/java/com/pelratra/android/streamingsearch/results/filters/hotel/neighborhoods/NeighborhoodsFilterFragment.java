/*
 * Supplies the neighborhood filter screen by binding the shared option-set fragment to
 * NeighborhoodsFilterViewModel, with its own title resource and the "Neighborhood" tracking label;
 * all list handling comes from AbsOptionFilterSetFragment.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.neighborhoods;

import com.pelratra.android.streamingsearch.results.filters.hotel.AbsOptionFilterSetFragment;
import com.pelratra.android.swoodoo.R;

public class NeighborhoodsFilterFragment extends AbsOptionFilterSetFragment<NeighborhoodsFilterViewModel> {

    @Override
    public String getTrackingLabel() {
        return "Neighborhood";
    }

    @Override
    protected Class<NeighborhoodsFilterViewModel> getModelClass() {
        return NeighborhoodsFilterViewModel.class;
    }

    @Override
    public int getTitleResId() {
        return R.string.FILTERS_NEIGHBORHOOD_TITLE;
    }

}
