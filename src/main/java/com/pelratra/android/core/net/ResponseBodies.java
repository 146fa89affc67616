package com.pelratra.android.core.net;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Static methods for ResponseBody.
 */
public final class ResponseBodies {

	private ResponseBodies() {
		throw new UnsupportedOperationException("This class should have no instances");
	}

	/**
	 * Returns the raw error body of response. Convenience wrapper to avoid null check.
	 *
	 * @param response Response with an error body
	 * @return The raw error body string, or null if no error body.
	 */
	public static String extractRawBody(Response<?> response) throws IOException {
		ResponseBody errorBody = response.errorBody();
		// string() reads the whole body and closes it, so the error body can be read only once.
		// Returns null only when there is no error body.
		return errorBody == null ? null : errorBody.string();
	}
}
