/*
 * Adds User-Agent and Accept-Language headers to every request, plus a lowercase country-code
 * header when business trip mode is on. Both header values are rebuilt for each request from
 * ApplicationSettings, the default Locale and android.os.Build, so changed settings apply to the
 * next call.
 */
package com.pelratra.android.core.net;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.StringUtils;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds our user agent and accept language headers, and the country code header in business trip mode.
 */
public class UserAgentInterceptor implements Interceptor {

	private final ApplicationSettings applicationSettings;

	public UserAgentInterceptor(ApplicationSettings applicationSettings) {
		this.applicationSettings = applicationSettings;
	}

	/**
	 * When the flavor check passes, a locale whose language is iw (the code Java's Locale uses for
	 * Hebrew) is treated as unsupported.
	 */
	private static boolean isLanguageUnsupported(Locale locale) {
		FlavorChecker flavorChecker = org.koin.java.KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class);
		return flavorChecker.isKayak() && locale.getLanguage().equalsIgnoreCase("IW");
	}

	private static String getAcceptLanguage() {
		Locale current = Locale.getDefault();
		if (isLanguageUnsupported(current)) {
			// The country is kept, so an iw locale with country IL yields en-IL; with no country
			// the value ends in a bare dash, as in en-.
			return Locale.ENGLISH.getLanguage() + "-" + current.getCountry();
		}
		return current.getLanguage() + "-" + current.getCountry();
	}

	private String getUserAgent() {
		// The Build strings are URL-encoded so that spaces or non-ASCII characters in release,
		// model, brand or manufacturer cannot break the header; the result reads like "<agent>
		// Android 13 API 33 (model; brand; manufacturer)".
		return String.format(Locale.US, "%s Android %s API %d (%s; %s; %s)", applicationSettings.getUserAgent(),
			StringUtils.urlEncodeUtf8(android.os.Build.VERSION.RELEASE),
			android.os.Build.VERSION.SDK_INT,
			StringUtils.urlEncodeUtf8(android.os.Build.MODEL),
			StringUtils.urlEncodeUtf8(android.os.Build.BRAND),
			StringUtils.urlEncodeUtf8(android.os.Build.MANUFACTURER));
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		final Request original = chain.request();
		// addHeader appends rather than replaces, so a User-Agent already on the request stays and
		// a second one is added.
		final Request.Builder builder = original.newBuilder()
			.addHeader("User-Agent", getUserAgent())
			.addHeader("Accept-Language", getAcceptLanguage());
		if (applicationSettings.isBusinessTripMode()) {
			builder.addHeader("X-Kayak-Country-Code", applicationSettings.getCountryCode().toLowerCase(Locale.ROOT));
		}
		return chain.proceed(builder.build());
	}

}
