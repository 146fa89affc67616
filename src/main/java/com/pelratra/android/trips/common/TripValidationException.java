package com.pelratra.android.trips.common;

/**
 * What the user entered for a trip or an event cannot be saved; the message says what to fix.
 */
public class TripValidationException extends Exception {

    public TripValidationException(String message) {
        super(message);
    }
}
