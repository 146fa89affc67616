/*
 * Routes OkHttp's cookie loading and saving through the CookieStore2 singleton, matching cookies
 * by host only.
 */
package com.pelratra.android.core.net;

import com.pelratra.android.core.cookies.CookieStore2;
import com.pelratra.android.core.util.CrashReporter;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * A {@link CookieJar} implementation backed by {@link CookieStore2}.
 */
public class PersistentCookieJar2 implements CookieJar {

	@Override
	public List<Cookie> loadForRequest(HttpUrl httpUrl) {
		// Only the host is passed, so path and scheme play no part in which cookies are chosen
		// here.
		String domain = httpUrl.host();
		CrashReporter.debug("R9CookieJar", "retrieving cookies for request domain: %s", domain);
		return CookieStore2.getInstance().getCookiesForRequest(domain);
	}

	@Override
	public void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {
		// The URL is not used, and cookies are stored as given.
		CookieStore2.getInstance().saveCookies(cookies.toArray(new Cookie[0]));
	}

}
