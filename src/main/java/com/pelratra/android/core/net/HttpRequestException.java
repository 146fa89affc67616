/*
 * Wraps an I/O failure from an HTTP request in a message carrying the offline flag, session ID,
 * cause message and request source, and classifies timeouts by their cause.
 */
package com.pelratra.android.core.net;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Locale;

public class HttpRequestException extends IOException {

	HttpRequestException(final Object source, final IOException cause, final boolean deviceOffline, final String sessionId) {
		super(String.format(Locale.ROOT, "IOException during http request (offline:%s, sessionID:%s, message:%s): %s",
			deviceOffline, sessionId, cause.getMessage(), source), cause);
	}

	/**
	 * Only the direct cause is checked, so a timeout nested deeper returns false, and a throwable
	 * with no cause returns false.
	 */
	public static boolean isTimeout(final Throwable throwable) {
		final Throwable cause = throwable.getCause();
		return cause instanceof SocketTimeoutException || cause instanceof TimeoutDns.DnsTimeoutException;
	}

}
