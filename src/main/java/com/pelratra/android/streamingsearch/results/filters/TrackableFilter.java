package com.pelratra.android.streamingsearch.results.filters;

/**
 * A filter screen with the label its opening is tracked under.
 */
public interface TrackableFilter {

    String getTrackingLabel();
}
