package com.pelratra.android.streamingsearch.results.filters.hotel;

/**
 * The stays filters screen: it shows a single filter in place of the overview, and restores the
 * overview's title when the overview is shown again.
 */
public interface HotelFilterHost {

    void navigationFragmentDisplayed();

    void openFilterFragment(BaseHotelFilterFragment<?> filterFragment);
}
