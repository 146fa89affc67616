/*
 * For search requests whose query carries searchid, returns a locally built empty 204 response
 * about 80% of the time and forwards the rest to the server.
 */
package com.pelratra.android.core.net;

import java.io.IOException;
import java.net.URL;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answers most search requests that carry a searchid with an empty 204 response instead of calling the server.
 */
public class SearchStubInterceptor implements Interceptor {

	private boolean isSearchRequest(URL url) {
		final String path = url.getPath();
		final String query = url.getQuery();
		// The match is a substring test, so any query that contains searchid anywhere, even inside
		// a longer name, counts.
		return path.startsWith("/api/search/") && query != null && query.contains("searchid");
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		if (!isSearchRequest(chain.request().url().url())) {
			return chain.proceed(chain.request());
		}
		// Math.random() is drawn per request, so repeated calls with the same URL can get
		// different outcomes.
		if (Math.random() < 0.8) {
			return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(204).message("No Content").body(ResponseBody.Companion.create("", MediaType.parse("application/octet-stream"))).build();
		}
		return chain.proceed(chain.request());
	}
}
