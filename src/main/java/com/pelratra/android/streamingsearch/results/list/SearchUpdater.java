/*
 * Single-method contract whose implementers refresh the search when asked.
 */
package com.pelratra.android.streamingsearch.results.list;

public interface SearchUpdater {
    void updateSearch();
}
