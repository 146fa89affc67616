package com.pelratra.android.streamingsearch.params.inlineform;

/**
 * An interface for use between the inline flight search form and the activities that host it, to implement specific actions without
 * exposing internal implementation.
 */
public interface InlineFlightSearchHost extends InlineFormHost {

    /**
     * Used to return the FlightSearchParamsDelegate tied to the current activity
     *
     * @return FlightSearchParamsDelegate
     */
    FlightSearchParamsDelegate getInlineFlightSearchFormDelegate();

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
