package com.pelratra.android.streamingsearch.results.list;

/**
 * Navigates to the vertical's search form.
 */
public interface SearchFormNavigator {
    /** Go back to the search form for the current vertical */
    void goToSearchForm();
}
