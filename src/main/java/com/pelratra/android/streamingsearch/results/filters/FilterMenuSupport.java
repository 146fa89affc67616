package com.pelratra.android.streamingsearch.results.filters;

/**
 * A single-filter screen whose menu offers resetting that filter; the reset is tracked under the
 * screen's label.
 */
public interface FilterMenuSupport {

    String getTrackingLabel();
}
