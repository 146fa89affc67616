package com.pelratra.android.core.net;

/**
 * Any throwable that implements this interface must have knowledge of whether it occurred or not
 * because the user's session expired.
 */
public interface SessionErrorAware {

	/**
	 * @return whether the throwable was caused because the user's session expired
	 */
	boolean isSessionError();
}
