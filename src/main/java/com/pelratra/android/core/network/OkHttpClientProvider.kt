/*
 * Declares the app's HTTP client variants: a shared default client that can be cleared, plus
 * caching, Picasso, search and short-timeout clients.
 */
package com.pelratra.android.core.network

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

interface OkHttpClientProvider {
    fun clearClient()

    fun provideCachingOkHttpClient(cacheName: String, cacheSizeBytes: Long, time: Int, timeUnit: TimeUnit): OkHttpClient
    fun provideClient(): OkHttpClient
    fun providePicassoOkHttpClient(): OkHttpClient
    fun provideSearchClient(): OkHttpClient
    fun provideShortTimeoutClient(): OkHttpClient
}
