/*
 * Resolves host names through the system resolver on a shared two-thread pool, so that a lookup
 * can be abandoned after timeoutSeconds. A device reported offline fails at once without any
 * lookup. Failures come out as UnknownHostException or its DnsTimeoutException subtype, except
 * unexpected runtime failures and errors.
 */
package com.pelratra.android.core.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.pelratra.android.core.functions.ConstructorFunction;

import okhttp3.Dns;

public class TimeoutDns implements Dns {

	public static class DnsTimeoutException extends UnknownHostException {
		public DnsTimeoutException(final String host) {
			super(host);
		}
	}

	/**
	 * Static and shared by every instance; with two threads, a third concurrent lookup waits in
	 * the queue, and that wait counts against its own timeout.
	 */
	private static final ExecutorService EXECUTOR_SERVICE = Executors.newFixedThreadPool(2);

	private final long timeoutSeconds;
	private final ConstructorFunction<Boolean> offlineCheckFunction;

	public TimeoutDns(final long timeoutSeconds, final ConstructorFunction<Boolean> offlineCheckFunction) {
		this.timeoutSeconds = timeoutSeconds;
		this.offlineCheckFunction = offlineCheckFunction;
	}

	@Override
	public List<InetAddress> lookup(final String hostname) throws UnknownHostException {
		if (offlineCheckFunction.call()) {
			throw new UnknownHostException("Lookup " + hostname + ": device offline");
		}

		final Future<List<InetAddress>> future = EXECUTOR_SERVICE.submit(() -> Dns.SYSTEM.lookup(hostname));
		try {
			// On timeout the background lookup is not cancelled and keeps its pool thread until
			// the system resolver returns.
			return future.get(timeoutSeconds, TimeUnit.SECONDS);
		}
		catch (InterruptedException e) {
			// Restores the interrupt flag so that callers further up can still see it.
			Thread.currentThread().interrupt();
			throw new UnknownHostException("Lookup " + hostname + ": interrupted");
		}
		catch (TimeoutException e) {
			// This subtype is what HttpRequestException.isTimeout recognises when it is the direct
			// cause.
			throw new DnsTimeoutException(hostname);
		}
		catch (ExecutionException e) {
			Throwable cause = e.getCause();
			if (cause instanceof UnknownHostException) {
				throw (UnknownHostException) cause;
			}
			else {
				// Errors are rethrown as they are, runtime exceptions unchanged, and checked ones
				// wrapped in RuntimeException, since lookup may only declare UnknownHostException.
				if (cause instanceof Error) {
					throw (Error) cause;
				}
				throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
			}
		}
	}
}
