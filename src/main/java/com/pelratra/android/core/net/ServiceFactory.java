/*
 * Builds Retrofit services on a base URL and OkHttp client that default to the application
 * settings and the Koin-provided client provider. Every newService overload funnels into
 * newServiceMultipleConverters. That method adds an RxJava3 call adapter and either Gson or the
 * given converters, then lets the shared RetrofitServiceWrapper proxy the created service when a
 * method wrapper applies. The client getters look up OkHttpClientProvider on each call and
 * delegate to it.
 */
package com.pelratra.android.core.net;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.pelratra.android.core.network.OkHttpClientProvider;
import com.pelratra.android.core.settings.ApplicationSettings;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory;

import okhttp3.OkHttpClient;

/**
 * A factory class providing methods to build retrofit services. This class also provides the underlying OkHttp clients.
 */
@Deprecated
public final class ServiceFactory {

	/**
	 * Created once when the class is initialised; its field initialiser resolves
	 * ApiServicesFactoryHelper from Koin at that point, so Koin must already be started when
	 * ServiceFactory is first used.
	 */
	private static final RetrofitServiceWrapper retrofitServiceWrapper = new RetrofitServiceWrapper();

	private ServiceFactory() {
		throw new UnsupportedOperationException("This class should have no instances");
	}

	/**
	 * The provider is looked up on each call rather than kept in a field, so whatever Koin
	 * currently holds is used.
	 */
	public static void clearOkHttpClient() {
		org.koin.java.KoinJavaComponent.<OkHttpClientProvider>get(OkHttpClientProvider.class).clearClient();
	}

	public static OkHttpClient getCachingOkHttpClient(String filename, long maxsize, int timeout, TimeUnit timeUnit) {
		OkHttpClientProvider okHttpClientProvider = org.koin.java.KoinJavaComponent.<OkHttpClientProvider>get(OkHttpClientProvider.class);
		return okHttpClientProvider.provideCachingOkHttpClient(filename, maxsize, timeout, timeUnit);
	}

	public static OkHttpClient getOkHttpClient() {
		OkHttpClientProvider okHttpClientProvider = org.koin.java.KoinJavaComponent.<OkHttpClientProvider>get(OkHttpClientProvider.class);
		return okHttpClientProvider.provideClient();
	}

	public static OkHttpClient getSearchOkHttpClient() {
		OkHttpClientProvider okHttpClientProvider = org.koin.java.KoinJavaComponent.<OkHttpClientProvider>get(OkHttpClientProvider.class);
		return okHttpClientProvider.provideSearchClient();
	}

	public static OkHttpClient getShortTimeoutHttpClient() {
		OkHttpClientProvider okHttpClientProvider = org.koin.java.KoinJavaComponent.<OkHttpClientProvider>get(OkHttpClientProvider.class);
		return okHttpClientProvider.provideShortTimeoutClient();
	}

	public static <T> T newService(Class<T> serviceClass) {
		// Nulls mean defaults: the server URL from ApplicationSettings, the default client and
		// Gson conversion.
		return newService(serviceClass, null, null, null);
	}

	public static <T> T newServiceMultipleConverters(Class<T> serviceClass, List<Converter.Factory> converterFactories, String url, OkHttpClient client) {
		// A null url falls back to the configured server URL; Retrofit requires a base URL ending
		// in '/', so a caller-given url must end in one too.
		String serviceUrl = (url != null) ? url : org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerUrl();
		OkHttpClient okHttpClient = (client != null) ? client : getOkHttpClient();
		RxJava3CallAdapterFactory callAdapterFactory = RxJava3CallAdapterFactory.create();

		Retrofit.Builder retrofitServiceBuilder =
			new Retrofit.Builder().baseUrl(serviceUrl)
				.addCallAdapterFactory(callAdapterFactory)
				.client(okHttpClient);
		// Gson is added only when no factories are given; with a custom list Gson is not appended,
		// so the list must cover every type the service returns.
		if (converterFactories == null || converterFactories.isEmpty()) {
			retrofitServiceBuilder.addConverterFactory(GsonConverterFactory.create());
		}
		else {
			// Order is kept because Retrofit asks converter factories in the order they were added
			// and uses the first that handles a type.
			for (Converter.Factory factory : converterFactories) {
				retrofitServiceBuilder.addConverterFactory(factory);
			}
		}
		// The wrapper decides whether to return the raw service or a proxy around it.
		return retrofitServiceWrapper.wrapIfNecessary(
			serviceClass,
			retrofitServiceBuilder.build()
				.create(serviceClass));
	}

	public static <T> T newService(Class<T> serviceClass, String serviceUrl) {
		return newService(serviceClass, null, serviceUrl, null);
	}

	public static <T> T newService(Class<T> serviceClass, Converter.Factory converterFactory) {
		return newService(serviceClass, converterFactory, null, null);
	}

	public static <T> T newService(Class<T> serviceClass, Converter.Factory converterFactory, OkHttpClient client) {
		return newService(serviceClass, converterFactory, null, client);
	}

	public static <T> T newService(Class<T> serviceClass, Converter.Factory converterFactory, String serviceUrl, OkHttpClient client) {
		// A single converter becomes a one-element list, and null stays null so the Gson default
		// applies.
		return newServiceMultipleConverters(serviceClass, (converterFactory != null) ? Collections.singletonList(converterFactory) : null,
			serviceUrl, client);
	}

}
