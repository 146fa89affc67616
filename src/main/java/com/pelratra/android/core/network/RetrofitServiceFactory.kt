/*
 * Creates a Retrofit implementation of one service interface. It registers any interceptors a
 * subclass supplies on the shared client configuration, builds an OkHttp client, then builds
 * Retrofit on the configured server URL with a Gson converter and an RxJava 3 call adapter bound
 * to the io scheduler. The created service goes through RetrofitServiceWrapper before it is
 * returned. Subclasses customize it through the two open hooks.
 */
package com.pelratra.android.core.network

import app.network.ServiceFactory
import app.network.adapter.UrlTypeAdapter
import app.rx.SchedulersProvider
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pelratra.android.core.net.RetrofitServiceWrapper
import com.pelratra.android.core.settings.ApplicationSettings
import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory
import java.lang.reflect.Type
import java.net.URL
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient

open class RetrofitServiceFactory<T: Any> (private val rx3SchedulersProvider: SchedulersProvider,
                                      private val clientBuilderFactory: HttpClientBuilderFactory,
                                      private val serviceClass: Class<T>,
                                      private val applicationSettings: ApplicationSettings): ServiceFactory<T> {
    private val retrofitServiceWrapper = RetrofitServiceWrapper()

    /**
     * Each call builds a new client and Retrofit instance; nothing is kept between calls.
     */
    override fun createService(jsonAdapters: Map<Type, Any>): T {
        val okHttpClient = createOKHttpClient()
        val retrofit = createRetrofit(okHttpClient, jsonAdapters)
        return retrofitServiceWrapper.wrapIfNecessary(serviceClass, retrofit.create(serviceClass))
    }

    open fun getAdditionalInterceptors(): List<Interceptor> {
        return listOf()
    }

    private fun createOKHttpClient(): OkHttpClient {
        // Interceptors go to the shared configuration rather than to this client's builder, and
        // are registered before createBuilder runs.
        getAdditionalInterceptors()
                .forEach{ clientBuilderFactory.addApplicationInterceptor(it) }
        return clientBuilderFactory.createBuilder().build()
    }

    private fun createRetrofit(okHttpClient: OkHttpClient, jsonAdapters: Map<Type, Any>): Retrofit {
        // Rx types returned by the service subscribe on the io scheduler, so callers need not add
        // subscribeOn.
        val callAdapterFactory = RxJava3CallAdapterFactory.createWithScheduler(rx3SchedulersProvider.io())
        return Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(buildJsonConverter(jsonAdapters)))
                .addCallAdapterFactory(callAdapterFactory)
                .build()
    }

    /**
     * Retrofit rejects a base URL whose path does not end in "/", so the configured server URL
     * must satisfy that.
     */
    private fun getBaseUrl(): String {
        val serverUrl = applicationSettings.getServerUrl()
        return serverUrl
    }

    open fun buildJsonConverter(jsonAdapters: Map<Type, Any>): Gson {
        val gsonBuilder = GsonBuilder()
        // Each value must be a Gson adapter, serializer, deserializer or instance creator, or
        // registration throws.
        for ((key, value) in jsonAdapters) {
            gsonBuilder.registerTypeAdapter(key, value)
        }

        // Registered after the caller's adapters, so it takes precedence if the map also has an
        // entry for URL.
        gsonBuilder.registerTypeAdapter(URL::class.java, UrlTypeAdapter())

        return gsonBuilder.create()
    }

}
