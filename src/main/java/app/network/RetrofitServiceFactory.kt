/*
 * Builds a Retrofit service of type T. createService first makes an OkHttpClient, handing each
 * interceptor from getAdditionalInterceptors to the HttpClientConfig as an application
 * interceptor, then puts a Gson converter and an RxJava3 call adapter on baseUrl. Subclasses
 * override the open hooks to change interceptors or JSON handling.
 */
package app.network

import app.network.adapter.UrlTypeAdapter
import app.rx.SchedulersProvider
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory
import java.lang.reflect.Type
import java.net.URL
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

open class RetrofitServiceFactory<out T>(private val rx3SchedulersProvider: SchedulersProvider,
                                    private val clientBuilderFactory: HttpClientConfig,
                                    private val serviceClass: Class<T>,
                                    private val baseUrl: String) : ServiceFactory<T> {

    private fun createOKHttpClient(): OkHttpClient {
        this.getAdditionalInterceptors().forEach(clientBuilderFactory::addApplicationInterceptor)
        return clientBuilderFactory.createBuilder().build()
    }

    private fun createRetrofit(okHttpClient: OkHttpClient, jsonAdapters: Map<Type, Any>): Retrofit {
        // Calls are subscribed on the provider's io scheduler; with DefaultSchedulersProvider that
        // is trampoline, so they run on the subscribing thread.
        val callAdapterFactory = RxJava3CallAdapterFactory.createWithScheduler(rx3SchedulersProvider.io())
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(buildJsonConverter(jsonAdapters)))
            .addCallAdapterFactory(callAdapterFactory)
            .build()
    }

    open fun buildJsonConverter(jsonAdapters: Map<Type, Any>): Gson {
        return GsonBuilder()
            .let {
                // Caller adapters are registered first; Gson gives the later UrlTypeAdapter
                // registration precedence for URL even if the map holds one.
                jsonAdapters.entries.forEach { adapter ->
                    it.registerTypeAdapter(adapter.key, adapter.value)
                }
                it
            }
            .registerTypeAdapter(URL::class.java, UrlTypeAdapter())
            .create()
    }

    open fun getAdditionalInterceptors(): List<Interceptor> = emptyList()

    /**
     * Each call builds a fresh OkHttpClient and Retrofit; jsonAdapters maps a Type to the Gson
     * adapter used for it.
     */
    override fun createService(jsonAdapters: Map<Type, Any>): T = createRetrofit(createOKHttpClient(), jsonAdapters)
        .create(serviceClass)

}
