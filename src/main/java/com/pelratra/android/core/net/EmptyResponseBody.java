package com.pelratra.android.core.net;

/**
 * Singleton enum indicating the presence of an empty response body.
 */
public enum EmptyResponseBody {
	/**
	 * Returned instead of conversion when a response body has zero length.
	 */
	INSTANCE
}
