/*
 * Sorts a search failure into one of two kinds: a Retrofit network error while a search is in
 * progress is OFFLINE, which isSafe treats as recoverable, and every other failure is UNEXPECTED.
 */
package com.pelratra.android.streamingsearch.service;

import com.pelratra.android.core.cookies.NetworkUtils;

public enum SearchFatalType {

	@SuppressWarnings("unused")
	OFFLINE, UNEXPECTED;

	public static SearchFatalType fromThrowable(boolean searchInProgress, Throwable throwable) {
		if (NetworkUtils.isRetrofitError(throwable) && searchInProgress) {
			return OFFLINE;
		} else {
			return UNEXPECTED;
		}
	}

	public boolean isSafe() {
		return this == OFFLINE;
	}

}
