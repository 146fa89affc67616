package com.pelratra.android.streamingsearch.model.sblflight;

/**
 * A leg the user selected is no longer among the legs of the poll response.
 */
public class LegNotFoundException extends RuntimeException {

    public LegNotFoundException(String message) {
        super(message);
    }
}
