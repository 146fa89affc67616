/*
 * Contract for supplying an OkHttpClient builder and adding application or network interceptors,
 * with timeout constants in seconds.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.OkHttpClient

interface HttpClientConfig {
    fun createBuilder(): OkHttpClient.Builder
    fun addApplicationInterceptor(interceptor: Interceptor)
    fun addNetworkInterceptor(interceptor: Interceptor)

    companion object {
        const val CONNECT_TIMEOUT_SECONDS: Long = 60
        const val READ_TIMEOUT_SECONDS: Long = 70
    }
}
