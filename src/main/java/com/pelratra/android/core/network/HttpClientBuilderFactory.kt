/*
 * Extends the shared HTTP client configuration with an overload that builds an OkHttp client
 * builder around an optional response cache and cache-control policy.
 */
package com.pelratra.android.core.network

import app.network.HttpClientConfig
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient

interface HttpClientBuilderFactory : HttpClientConfig {

    override fun createBuilder(): OkHttpClient.Builder

    override fun addNetworkInterceptor(interceptor: Interceptor)

    override fun addApplicationInterceptor(interceptor: Interceptor)

    fun createBuilder(cache: Cache?, cacheControl: CacheControl?): OkHttpClient.Builder

}
