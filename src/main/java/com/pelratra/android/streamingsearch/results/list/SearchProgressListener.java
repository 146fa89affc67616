package com.pelratra.android.streamingsearch.results.list;

/**
 * Receives search progress events; none of the callbacks carries data.
 */
public interface SearchProgressListener {

    /**
     * Called when a search update starts.
     */
    void onSearchUpdateStarted();

    /**
     * Called when the search state is broadcast.
     */
    void onSearchStateBroadcast();

    /**
     * Called when the search has failed.
     */
    void onSearchFailed();

}
