package com.pelratra.android.streamingsearch.results.filters;

/**
 * A filters overview that refreshes itself when the search delivers new filter data.
 */
public interface FilterDataChangeListener {

    void onFilterDataChanged();
}
