/*
 * Process-wide stopwatch for one search at a time, based on System.nanoTime. markSearchStart
 * clears both marks, and each later mark is recorded only once and returns the elapsed nanoseconds
 * since the start.
 */
package com.pelratra.android.streamingsearch.service;

public class SearchTimings {

	private static Long searchStart;
	private static Long firstPhaseComplete;
	private static Long searchComplete;

	private SearchTimings() {
	}

	public static synchronized void markSearchStart() {
		searchStart = System.nanoTime();
		firstPhaseComplete = null;
		searchComplete = null;
	}

	/**
	 * Returns null when the mark was already set or no start was recorded. For example, a start at
	 * 1000 and a first mark at 4000 returns 3000, and a second call returns null.
	 */
	public static synchronized Long markFirstPhaseComplete() {
		if (firstPhaseComplete == null) {
			firstPhaseComplete = System.nanoTime();
			if (searchStart != null) {
				return firstPhaseComplete - searchStart;
			}
		}
		return null;
	}

	public static synchronized Long markSearchComplete() {
		if (searchComplete == null) {
			searchComplete = System.nanoTime();
			if (searchStart != null) {
				return searchComplete - searchStart;
			}
		}
		return null;
	}

}
