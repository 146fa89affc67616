package com.pelratra.android.streamingsearch.results.list.car;

/**
 * Marker item that places the private deals teaser in the list.
 */
public class PrivateDealsTeaserModel {
    // No data to bind
}
