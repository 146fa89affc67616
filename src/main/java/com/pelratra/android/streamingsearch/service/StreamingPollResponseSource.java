package com.pelratra.android.streamingsearch.service;

/**
 * Something taken from a poll response that the web site can show too, by its path there.
 */
public interface StreamingPollResponseSource {

    String getSharingPath();
}
