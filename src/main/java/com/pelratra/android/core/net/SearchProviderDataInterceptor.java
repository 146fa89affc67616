/*
 * Appends providerData=true to requests whose path starts with /api/search/, choosing ? or & by
 * whether a query already exists; all other requests are passed on rebuilt with the same URL.
 */
package com.pelratra.android.core.net;

import java.io.IOException;
import java.net.URL;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor for adding the providerData=true param to searches.
 */
public class SearchProviderDataInterceptor implements Interceptor {

	private boolean isSearchRequest(URL url) {
		return url.getPath().startsWith("/api/search/");
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		URL url = chain.request().url().url();
		if (isSearchRequest(chain.request().url().url())) {
			// For example, /api/search/x?a=1 becomes /api/search/x?a=1&providerData=true.
			url = new URL(url.toString() + (url.getQuery() == null ? "?" : "&") + "providerData=true");
		}
		return chain.proceed(chain.request().newBuilder().url(url).build());
	}
}
