package com.pelratra.android.streamingsearch.service;

/**
 * A screen showing results of a search that can expire; the expired dialog calls it back.
 */
public interface SearchExpirationHost extends SearchExpiredListener {
}
