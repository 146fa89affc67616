/*
 * Ties the ambience filter section to AmbienceFilterViewModel by returning that class, the
 * ambience title string resource and the fixed label "Ambience" used for tracking.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.ambience;

import com.pelratra.android.streamingsearch.results.filters.hotel.HotelFilterOptionsFragment;
import com.pelratra.android.swoodoo.R;

public class AmbienceFilterSection extends HotelFilterOptionsFragment<AmbienceFilterViewModel> {

    @Override
    protected Class<AmbienceFilterViewModel> getModelClass() {
        return AmbienceFilterViewModel.class;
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
