/*
 * Tracks the progress of a directory request: not yet asked, in flight, received, or failed.
 */
package com.pelratra.android.directory.model;

public enum LoadState {

    NOT_YET_REQUESTED,
    REQUESTED,
    RECEIVED,
    FAILED;

    public boolean isResultState() {
        return (this == RECEIVED) || (this == FAILED);
    }

    /**
     * FAILED counts both as a result and as a reason to request again.
     */
    public boolean shouldPerformRequest() {
        return (this == NOT_YET_REQUESTED) || (this == FAILED);
    }
}
