/*
 * An IllegalStateException subtype that only carries a message.
 */
package com.pelratra.android.preferences;

public class PreferenceStateException extends IllegalStateException {

    public PreferenceStateException(String message) {
        super(message);
    }
}
