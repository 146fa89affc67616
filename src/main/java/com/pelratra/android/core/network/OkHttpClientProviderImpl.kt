/*
 * Builds the app's OkHttp clients from a shared builder factory, keeping one lazily built default
 * client and a map of disk caches keyed by directory name under the app cache directory. A Cache
 * is created only the first time its name is requested, so later calls reuse it and any size they
 * pass is ignored. The Picasso client sizes its cache from the filesystem size, clamped between 5
 * and 50 MB, and forces a 30-day max-age. Every client other than the default one is built new on
 * each call.
 */
package com.pelratra.android.core.network

import android.os.StatFs
import com.pelratra.android.core.net.ImageSizeInterceptor
import com.pelratra.android.core.net.SearchProviderDataInterceptor
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.OkHttpClient

class OkHttpClientProviderImpl(private val clientBuilderFactory: HttpClientBuilderFactory, private val applicationSettings: ApplicationSettings): OkHttpClientProvider {

    companion object {
        private const val TAG = "com.pelratra.android.core.OkHttpClientProviderImpl"
        private const val MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024 // 5MB
        private const val MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024 // 50MB
        private const val PICASSO_DISK_SIZE_DIVIDEND = 50
        private const val PICASSO_DISK_CACHE_TIME = 30
        private const val HTTP_CACHE_BYTES: Long = 100 * 1024
        private const val PICASSO_CACHE_NAME = "picasso-cache"
        private const val HTTP_CACHE_NAME = "http-cache"
        private const val SHORT_TIMEOUT_SECONDS = 10L
    }

    /**
     * Filled lazily by provideClient and dropped by clearClient; callers keep any client they
     * already hold.
     */
    private var cachedClient: OkHttpClient? = null
    private val okHttpCaches = ConcurrentHashMap<String, Cache>()

    override fun clearClient() {
        cachedClient = null
        try {
            // buildDefaultCache creates the 100 KB http-cache if absent, so clearing always acts
            // on that named cache, even if no client used it.
            buildDefaultCache().evictAll()
        } catch (e: IOException) {
            CrashReporter.debug("ApiServicesFactory", "Error clearing default cache: $e")
        }
    }

    override fun provideCachingOkHttpClient(cacheName: String, cacheSizeBytes: Long, time: Int, timeUnit: TimeUnit): OkHttpClient {
        val cache = buildCache(cacheName, cacheSizeBytes)
        val cacheControl = buildCacheControl(time, timeUnit)
        return clientBuilderFactory.createBuilder(cache, cacheControl).build()
    }

    override fun provideClient(): OkHttpClient {
        if (cachedClient == null) {
            // Built without cache arguments, so this client gets no disk cache from the factory.
            cachedClient = clientBuilderFactory.createBuilder().build()
        }
        return cachedClient as OkHttpClient
    }

    override fun providePicassoOkHttpClient(): OkHttpClient {
        val cache = buildCache(PICASSO_CACHE_NAME)
        val cacheControl = buildCacheControl(PICASSO_DISK_CACHE_TIME, TimeUnit.DAYS)
        return clientBuilderFactory.createBuilder(cache, cacheControl)
                .addInterceptor(ImageSizeInterceptor())
                .build()
    }

    override fun provideSearchClient(): OkHttpClient {
        return clientBuilderFactory.createBuilder()
                .addInterceptor(SearchProviderDataInterceptor())
                .build()
    }

    override fun provideShortTimeoutClient(): OkHttpClient {
        // Only connect and read timeouts are shortened to 10 seconds; other timeouts stay as the
        // default configuration sets them.
        return clientBuilderFactory.createBuilder()
                .connectTimeout(SHORT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(SHORT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()
    }
    private fun buildCache(cacheName: String): Cache {
        // The size is computed on every call but used only when the name is new.
        return buildCache(cacheName, calculateDiskCacheSize(File(applicationSettings.cacheDir, cacheName)))
    }

    private fun buildDefaultCache(): Cache {
        return buildCache(HTTP_CACHE_NAME, HTTP_CACHE_BYTES)
    }

    private fun buildCache(cacheName: String, cacheSize: Long): Cache {
        // Lookup and insert run under one lock so two threads asking for the same name get one
        // Cache, as OkHttp expects one Cache per directory.
        synchronized(okHttpCaches) {
            var cache: Cache? = okHttpCaches[cacheName]
            if (!okHttpCaches.containsKey(cacheName)) {
                val cacheDirectory = File(applicationSettings.cacheDir, cacheName)
                cache = Cache(cacheDirectory, cacheSize)
                okHttpCaches[cacheName] = cache
            }
            return cache as Cache
        }
    }

    private fun calculateDiskCacheSize(dir: File): Long {
        // Starts at the 5 MB floor so a failed StatFs still leaves a usable size.
        var size = MIN_DISK_CACHE_SIZE.toLong()

        try {
            val statFs = StatFs(dir.absolutePath)
            // Target 1/50 of the disk space.
            val available = statFs.blockCountLong * statFs.blockSizeLong
            size = available / PICASSO_DISK_SIZE_DIVIDEND
        } catch (ignored: IllegalArgumentException) {
            CrashReporter.debug(TAG, "Couldn't calculate disk size: $ignored")
        }

        // A 64 GB volume gives about 1.28 GB, clamped down to 50 MB; a 100 MB volume gives 2 MB,
        // raised to 5 MB.
        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE.toLong()), MIN_DISK_CACHE_SIZE.toLong())
    }

    private fun buildCacheControl(time: Int, timeUnit: TimeUnit): CacheControl {
        // Only max-age is set; 30 days renders as "max-age=2592000" in the header the factory's
        // interceptors write.
        return CacheControl.Builder().maxAge(time, timeUnit).build()
    }
}
