package com.pelratra.android.streamingsearch.service.flight;

/**
 * UI state enum. Indicates whether a search has been started or not.
 */
public enum SearchUiState {

	SEARCH_NOT_STARTED,
	SEARCH_STARTED;

    /**
     * Always returns SEARCH_STARTED, whichever value it is called on.
     */
    public SearchUiState onStartSearch() {
        return SEARCH_STARTED;
    }
}
