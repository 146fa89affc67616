/*
 * Plugs the ambience filter model into the shared option-list fragment, with its title string and
 * the tracking label "Ambience".
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.ambience;

import com.pelratra.android.streamingsearch.results.filters.hotel.AbsOptionFilterSetFragment;
import com.pelratra.android.swoodoo.R;

public class AmbienceFilterFragment extends AbsOptionFilterSetFragment<AmbienceFilterModel> {

    /**
     * Tells the base class which view model class to request from ViewModelProvider.
     */
    @Override
    protected Class<AmbienceFilterModel> getModelClass() {
        return AmbienceFilterModel.class;
    }

    @Override
    public int getTitleResId() {
        return R.string.FILTERS_AMBIENCE_TITLE;
    }

    @Override
    public String getTrackingLabel() {
        return "Ambience";
    }
}
