/*
 * Static helpers for streaming searches. One picks the filter API version (V2 when the
 * contextual-filters feature in AppConfig is on, otherwise V1). The others resolve the poll delay
 * a response asks for, falling back to one second.
 */
package com.pelratra.android.streamingsearch.service;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.streamingsearch.model.ApiVersion;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;

import org.koin.java.KoinJavaComponent;

public class StreamingSearchUtils {

	private static final long DEFAULT_POLL_SLEEP_MILLIS = 1000L;

	private StreamingSearchUtils() {
		// no instances
	}

	public static ApiVersion getFilterHistorySetting() {
		return KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Contextual_Filters() ? ApiVersion.V2
                : ApiVersion.V1;
	}

	/**
	 * A null response and a response with no sleep value both give 1000 ms. A response asking for
	 * 2500 gives 2500.
	 */
	public static long getPollDelayOrDefault(StreamingPollResponse response) {
		return getPollDelayOrDefault(response == null ? null : response.getPollSleepMillis());
	}

	public static long getPollDelayOrDefault(Long millisFromTheApi) {
		return millisFromTheApi == null ? DEFAULT_POLL_SLEEP_MILLIS : millisFromTheApi;
	}

}
