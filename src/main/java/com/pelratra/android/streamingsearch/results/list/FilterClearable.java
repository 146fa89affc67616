package com.pelratra.android.streamingsearch.results.list;

/**
 * Implemented by screens that can reset their active result filters.
 */
public interface FilterClearable {
    void clearFilters();
}
