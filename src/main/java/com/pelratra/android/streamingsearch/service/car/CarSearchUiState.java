/*
 * Phases a car search moves through as CarSearchState transitions happen.
 */
package com.pelratra.android.streamingsearch.service.car;

public enum CarSearchUiState {

    SEARCH_NOT_STARTED,
    SEARCH_STARTING,
    SEARCH_STARTED,
    FIRST_PHASE_COMPLETE,
    ERROR,
    EXPIRED,

}
