package com.pelratra.android.streamingsearch.params.inlineform;

/**
 * An interface for use between the inline hotel search form and the activities that host it, to implement specific actions without
 * exposing internal implementation.
 */
public interface InlineHotelSearchHost extends InlineFormHost {

    /**
     * Used to return the HotelSearchParamsDelegate tied to the current activity
     *
     * @return HotelSearchParamsDelegate
     */
    HotelSearchParamsDelegate getInlineHotelSearchFormDelegate();

    /**
     * Track the inline search form opening.
     */
    @Override
    void logFormOpening();

    /**
     * Track the inline search form closing.
     */
    @Override
    void logFormClosing();
}
