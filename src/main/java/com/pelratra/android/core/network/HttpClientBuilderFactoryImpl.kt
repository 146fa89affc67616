/*
 * Produces OkHttp client builders layered on a default configuration, each with a new persistent
 * cookie jar, a DNS resolver with a timeout that checks whether the device is offline, and a
 * hostname verifier chosen by server setting. One flavor swaps in a shared, injected cookie jar
 * instead. When both a cache and a cache-control are given, an application interceptor sets the
 * policy on outgoing requests and a network interceptor overwrites the Cache-Control header of
 * server responses, so the cache stores responses under the client's policy. Interceptor
 * registration is passed straight to the default configuration.
 */
package com.pelratra.android.core.network

import app.network.HttpClientConfig
import com.pelratra.android.core.functions.ConstructorFunction
import com.pelratra.android.core.net.ApiServicesFactoryHelper
import com.pelratra.android.core.net.PersistentCookieJar
import com.pelratra.android.core.net.PersistentCookieJar2
import com.pelratra.android.core.net.TimeoutDns
import com.pelratra.android.core.settings.ApplicationSettings
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.tls.OkHostnameVerifier

class HttpClientBuilderFactoryImpl(private val defaultFactory: HttpClientConfig,
                                   private val apiServicesFactoryHelper: ApiServicesFactoryHelper,
                                   private val applicationSettings: ApplicationSettings,
                                   private val hotelsCombinedCookieJar: PersistentCookieJar): HttpClientBuilderFactory {
    companion object {
        private const val HOTELS_COMBINED = "hotelscombined"
        private const val DNS_TIMEOUT_SECONDS = 10L
        private const val HTTP_CACHE_CONTROL_HEADER = "Cache-Control"
    }

    private object AcceptAllHostnameVerifier : HostnameVerifier {
        override fun verify(hostname: String?, session: SSLSession?): Boolean {
            return true
        }
    }

    override fun addApplicationInterceptor(interceptor: Interceptor) {
        defaultFactory.addApplicationInterceptor(interceptor)
    }

    override fun addNetworkInterceptor(interceptor: Interceptor) {
        defaultFactory.addNetworkInterceptor(interceptor)
    }

    override fun createBuilder(): OkHttpClient.Builder {
        return createBuilder(null, null)
    }

    override fun createBuilder(cache: Cache?, cacheControl: CacheControl?): OkHttpClient.Builder {
        // This callback queries offline state each time TimeoutDns invokes it, instead of
        // capturing a snapshot when the builder is made.
        val dns = TimeoutDns(DNS_TIMEOUT_SECONDS, object : ConstructorFunction<Boolean> {
            override fun call(): Boolean {
                return apiServicesFactoryHelper.isDeviceOffline()
            }
        })

        val okHttpClientBuilder: OkHttpClient.Builder = defaultFactory.createBuilder()
                .cookieJar(PersistentCookieJar2())
                .dns(dns)
                .hostnameVerifier(getHostnameVerifier())
        // Runs after the default jar is set, so it replaces it; the same injected jar instance is
        // then shared by every builder this factory makes for that flavor.
        if (isHotelscombined()) {
            okHttpClientBuilder.cookieJar(hotelsCombinedCookieJar)
        }

        // A cache-control without a cache is ignored; a cache without a cache-control follows the
        // server's own headers.
        if (cache != null) {
            okHttpClientBuilder.cache(cache)
            if (cacheControl != null) {
                okHttpClientBuilder
                        .addInterceptor { chain -> addCacheToRequest(chain, cacheControl) }
                        .addNetworkInterceptor { chain -> addCacheToResponse(chain, cacheControl) }
            }
        }

        return okHttpClientBuilder
    }

    /**
     * Replaces the request's Cache-Control with the policy, e.g. a 30-day max-age lets OkHttp
     * answer from a stored response younger than that without using the network.
     */
    private fun addCacheToRequest(chain: Interceptor.Chain, cacheControl: CacheControl): Response {
        val request = chain.request()
        return chain.proceed(request
                .newBuilder()
                .cacheControl(cacheControl)
                .build())
    }

    /**
     * As a network interceptor it sees only responses fetched from the server, and the rewritten
     * header is what the cache records, overriding any server directive.
     */
    private fun addCacheToResponse(chain: Interceptor.Chain, cacheControl: CacheControl): Response {
        val request: Request = chain.request()
        val response = chain.proceed(request)
        return response
                .newBuilder()
                .header(HTTP_CACHE_CONTROL_HEADER, cacheControl.toString())
                .build()
    }

    /**
     * Returns a verifier that accepts any host name for the development server and OkHostnameVerifier otherwise
     */
    private fun getHostnameVerifier(): HostnameVerifier {
        return if (applicationSettings.isDevelopmentServer) AcceptAllHostnameVerifier else OkHostnameVerifier
    }

    private fun isHotelscombined(): Boolean {
        // Exact, case-sensitive comparison against the flavor name.
        return applicationSettings.getFlavor() == HOTELS_COMBINED
    }
}
