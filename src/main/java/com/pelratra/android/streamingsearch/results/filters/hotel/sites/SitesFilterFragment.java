/*
 * Plugs the booking-sites filter into the shared options-list fragment. It supplies
 * SitesFilterViewModel, the sites title string and "Sites" as tracking label, and returns true
 * from isIdVisibleInDebugMode.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.sites;

import com.pelratra.android.streamingsearch.results.filters.hotel.HotelFilterOptionsFragment;
import com.pelratra.android.swoodoo.R;

public class SitesFilterFragment extends HotelFilterOptionsFragment<SitesFilterViewModel> {
    @Override
    protected Class<SitesFilterViewModel> getModelClass() {
        return SitesFilterViewModel.class;
    }

    @Override
    public int getTitleResId() {
        return R.string.FILTERS_BOOKING_SITES_TITLE;
    }

    @Override
    public String getTrackingLabel() {
        return "Sites";
    }

    @Override
    protected boolean isIdVisibleInDebugMode() {
        return true;
    }
}
