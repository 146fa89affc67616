package com.pelratra.android.streamingsearch.results.filters.flight.times;

/**
 * What the exposed times layout needs to know about the times filter: which legs show a
 * departure slider and whether any time range is narrowed.
 */
public interface TimesFilterOptions {

    boolean isDepartureVisible(int legIndex);

    boolean isActive();
}
