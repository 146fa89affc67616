/*
 * Builds the Retrofit service for the maps web API on a copy of the shared OkHttp client, and that
 * copy re-signs each outgoing request URL with RequestSigner.
 */
package com.pelratra.android.maps.signing;

import java.io.IOException;

import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.url.RequestSigner;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MapsApiClientFactory {

    private MapsApiClientFactory() {
        // static factory class
    }

    private static OkHttpClient buildHttpClient() {
        return ServiceFactory.getOkHttpClient().newBuilder()
                .addNetworkInterceptor(MapsApiClientFactory::signRequest)
                .build();
    }

    /**
     * As a network interceptor it runs for every request that reaches the network, redirects
     * included, and after any application interceptors. newService builds a fresh client on each
     * call.
     */
    private static Response signRequest(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        HttpUrl signedUrl = new RequestSigner().sign(url);
        return chain.proceed(request.newBuilder().url(signedUrl).build());
    }

    public static MapsApiService newService() {
        return ServiceFactory.newService(MapsApiService.class, null, "https://maps.googleapis.com", buildHttpClient());
    }
}
