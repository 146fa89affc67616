package com.pelratra.android.core.network

import app.network.ServiceFactory
import app.network.adapter.UrlTypeAdapter
import app.rx.SchedulersProvider
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pelratra.android.core.net.RetrofitServiceWrapper
import com.pelratra.android.core.settings.ApplicationSettings
import i.a.a.b.g_2
import java.lang.reflect.Type
import java.net.URL
import o.u
import o.z.a.a
import okhttp3.Interceptor
import okhttp3.OkHttpClient

open class RetrofitServiceFactory<T: Any> (private val rx3SchedulersProvider: SchedulersProvider,
                                      private val clientBuilderFactory: HttpClientBuilderFactory,
                                      private val serviceClass: Class<T>,
                                      private val applicationSettings: ApplicationSettings): ServiceFactory<T> {
    private val retrofitServiceWrapper = RetrofitServiceWrapper()

    override fun createService(jsonAdapters: Map<Type, Any>): T {
        val okHttpClient = createOKHttpClient()
        val retrofit = createRetrofit(okHttpClient, jsonAdapters)
        return retrofitServiceWrapper.wrapIfNecessary(serviceClass, retrofit.b(serviceClass))
    }

    open fun getAdditionalInterceptors(): List<Interceptor> {
        return listOf()
    }

    private fun createOKHttpClient(): OkHttpClient {
        getAdditionalInterceptors()
                .forEach{ clientBuilderFactory.addApplicationInterceptor(it) }
        return clientBuilderFactory.createBuilder().build()
    }

    private fun createRetrofit(okHttpClient: OkHttpClient, jsonAdapters: Map<Type, Any>): u {
        val callAdapterFactory = g_2.e(rx3SchedulersProvider.io())
        return u.b()
                .c(getBaseUrl())
                .g(okHttpClient)
                .b(a.b(buildJsonConverter(jsonAdapters)))
                .a(callAdapterFactory)
                .e()
    }

    private fun getBaseUrl(): String {
        val serverUrl = applicationSettings.getServerUrl()
        return serverUrl
    }

    open fun buildJsonConverter(jsonAdapters: Map<Type, Any>): Gson {
        val gsonBuilder = GsonBuilder()
        for ((key, value) in jsonAdapters) {
            gsonBuilder.registerTypeAdapter(key, value)
        }

        gsonBuilder.registerTypeAdapter(URL::class.java, UrlTypeAdapter())

        return gsonBuilder.create()
    }

}
