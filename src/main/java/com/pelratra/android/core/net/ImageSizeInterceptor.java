/*
 * Checks the declared body length of each response after it arrives and reports oversized ones
 * through CrashReporter, returning the response unchanged.
 */
package com.pelratra.android.core.net;

import com.pelratra.android.core.util.CrashReporter;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports to crashlytics any image we receive that seems too big.
 */
public class ImageSizeInterceptor implements Interceptor {

	private static final int MB = 1024 * 1024;
	/**
	 * Thresholds are byte counts: 2 * MB is 2,097,152 bytes and 10 * MB is 10,485,760 bytes.
	 */
	private static final int BIG_IMAGE_SIZE_MB = 2 * MB;
	private static final int HUGE_IMAGE_SIZE_MB = 10 * MB;

	/**
	 * The two subclasses mark the severity, and the message carries the size in bytes and the full
	 * URL.
	 */
	private static class ImageSizeException extends Exception {

		ImageSizeException(HttpUrl url, long size) {
			super(String.format(Locale.US, "Image size %d from %s", size, url.toString()));
		}

	}

	private static class HugeImageSizeException extends ImageSizeException {
		HugeImageSizeException(HttpUrl url, long size) {
			super(url, size);
		}
	}

	private static class BigImageSizeException extends ImageSizeException {
		BigImageSizeException(HttpUrl url, long size) {
			super(url, size);
		}
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Response response = chain.proceed(chain.request());
		// The URL is taken from the response's request, which is the request that finally produced
		// this response.
		Request request = response.request();
		long contentLengthBytes = response.body().contentLength();
		// -1 means the length is unknown, as with a chunked body, so such responses are never
		// reported.
		if (contentLengthBytes != -1L) {
			// Each response gets at most one report: 12,000,000 bytes takes the huge branch and
			// skips the big one, while 3,000,000 bytes is reported as big.
			if (contentLengthBytes >= HUGE_IMAGE_SIZE_MB) {
				CrashReporter.crashlytics(new HugeImageSizeException(request.url(), contentLengthBytes));
			}
			else if (contentLengthBytes >= BIG_IMAGE_SIZE_MB) {
				CrashReporter.crashlytics(new BigImageSizeException(request.url(), contentLengthBytes));
			}
		}
		return response;
	}

}
