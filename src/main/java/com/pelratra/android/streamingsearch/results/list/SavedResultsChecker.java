package com.pelratra.android.streamingsearch.results.list;

/**
 * Checks whether a result has already been saved.
 */
public interface SavedResultsChecker {
    /**
     * True when the result with this id is already saved; the lookup uses only the id.
     */
    boolean hasSaved(String resultId);
}
