/*
 * Callbacks that a host activity implements so the expiry dialog can postpone expiration, or
 * restart a search and track the restart.
 */
package com.pelratra.android.streamingsearch.service;

public interface SearchExpiredListener {

    void postponeSearchExpiration();

    void restartSearch();

    void trackRestartSearch();

}
