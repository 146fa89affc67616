package com.pelratra.android.streamingsearch.service;

/**
 * The streaming search service the app module provides as a single instance.
 */
public class StreamingSearchService {
}
