package com.pelratra.android.streamingsearch.params.inlineform;

/**
 * An interface for use between activity fragments and the activities that host them, to implement specific actions without exposing
 * internal implementation.
 */
public interface InlineFormHost {

    /**
     * Track the inline search form opening.
     */
    void logFormOpening();

    /**
     * Track the inline search form closing.
     */
    void logFormClosing();
}
