/*
 * Logs every OkHttp call lifecycle event it overrides (call, DNS, proxy selection, connect, TLS
 * handshake, connection acquire and release, request and response headers and bodies) under one
 * log tag, tagged with the request URL, then forwards each event to the base EventListener. It
 * also serves as an HttpClientConfig: createBuilder hands out an OkHttpClient.Builder that reports
 * its events back to this same object and carries the collected interceptors. Interceptors added
 * later reach only builders created after the add, because createBuilder reads the lists when it
 * runs.
 */
package com.pelratra.android.core.net

import android.util.Log
import app.network.HttpClientConfig
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * The constructor lists are copied into fresh mutable lists, so later changes to the caller's
 * lists do not affect this object.
 */
class NetworkDebugListener(
    initialNetworkInterceptors: List<Interceptor> = emptyList(),
    initialApplicationInterceptors: List<Interceptor> = emptyList()
) : EventListener(), HttpClientConfig {

    companion object {
        /**
         * Used for both the connect and the read timeout in createBuilder. The write timeout is
         * left at OkHttp's default.
         */
        private const val DEBUGGING_TIMEOUT_SECONDS = 60L
        /**
         * Log tag shared by every event message, so one logcat filter shows the whole call
         * sequence.
         */
        private const val KEY = "NETWORKDEBUG"
    }

    /**
     * Interceptors are registered in list order: the constructor ones first, then those appended
     * through the add methods.
     */
    private val networkInterceptors = initialNetworkInterceptors.toMutableList()
    private val applicationInterceptors = initialApplicationInterceptors.toMutableList()

    /**
     * Appends without checking for duplicates, so adding the same interceptor twice registers it
     * twice in later builders.
     */
    override fun addApplicationInterceptor(interceptor: Interceptor) {
        applicationInterceptors += interceptor
    }

    override fun addNetworkInterceptor(interceptor: Interceptor) {
        networkInterceptors += interceptor
    }

    override fun callEnd(call: Call) {
        Log.i(KEY, "callEnd: ${call.getStr()}")
        super.callEnd(call)
    }

    /**
     * Logged at error level with the exception, so the stack trace appears alongside the URL.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        Log.e(KEY, "callFailed: ${call.getStr()}", ioe)
        super.callFailed(call, ioe)
    }

    override fun callStart(call: Call) {
        Log.i(KEY, "callStart: ${call.getStr()}")
        super.callStart(call)
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        Log.i(KEY, "connectEnd: ${call.getStr()}")
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
    }

    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        Log.e(KEY, "connectFailed: ${call.getStr()}", ioe)
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        Log.i(KEY, "connectStart: ${call.getStr()}")
        super.connectStart(call, inetSocketAddress, proxy)
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        Log.i(KEY, "connectionAcquired: ${call.getStr()}")
        super.connectionAcquired(call, connection)
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        Log.i(KEY, "connectionReleased: ${call.getStr()}")
        super.connectionReleased(call, connection)
    }

    /**
     * Each call returns a new builder, but all clients built from it share this listener instance,
     * so their events are interleaved under one tag. Network interceptors go through
     * addNetworkInterceptor and application ones through addInterceptor, which keeps OkHttp's
     * distinction between the two kinds.
     */
    override fun createBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder().apply {
            eventListener(this@NetworkDebugListener)
            connectTimeout(DEBUGGING_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            readTimeout(DEBUGGING_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            networkInterceptors.forEach { addNetworkInterceptor(it) }
            applicationInterceptors.forEach { addInterceptor(it) }
        }
    }

    /**
     * DNS events also log the host name being resolved. The resolved address list is passed on to
     * the base class but not logged.
     */
    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        Log.i(KEY, "dnsEnd: ${call.getStr()}, $domainName")
        super.dnsEnd(call, domainName, inetAddressList)
    }

    override fun dnsStart(call: Call, domainName: String) {
        Log.i(KEY, "dnsStart: ${call.getStr()}, $domainName")
        super.dnsStart(call, domainName)
    }

    override fun proxySelectEnd(call: Call, url: HttpUrl, proxies: List<Proxy>) {
        Log.i(KEY, "proxySelectEnd: ${call.getStr()}")
        super.proxySelectEnd(call, url, proxies)
    }

    override fun proxySelectStart(call: Call, url: HttpUrl) {
        Log.i(KEY, "proxySelectStart: ${call.getStr()}")
        super.proxySelectStart(call, url)
    }

    /**
     * The byte count is forwarded but not logged; only the URL is written.
     */
    override fun requestBodyEnd(call: Call, byteCount: Long) {
        Log.i(KEY, "requestBodyEnd: ${call.getStr()}")
        super.requestBodyEnd(call, byteCount)
    }

    override fun requestBodyStart(call: Call) {
        Log.i(KEY, "requestBodyStart: ${call.getStr()}")
        super.requestBodyStart(call)
    }

    override fun requestFailed(call: Call, ioe: IOException) {
        Log.e(KEY, "requestFailed: ${call.getStr()}", ioe)
        super.requestFailed(call, ioe)
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        Log.i(KEY, "requestHeadersEnd: ${call.getStr()}")
        super.requestHeadersEnd(call, request)
    }

    override fun requestHeadersStart(call: Call) {
        Log.i(KEY, "requestHeadersStart: ${call.getStr()}")
        super.requestHeadersStart(call)
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        Log.i(KEY, "responseBodyEnd: ${call.getStr()}")
        super.responseBodyEnd(call, byteCount)
    }

    override fun responseBodyStart(call: Call) {
        Log.i(KEY, "responseBodyStart: ${call.getStr()}")
        super.responseBodyStart(call)
    }

    override fun responseFailed(call: Call, ioe: IOException) {
        Log.i(KEY, "responseFailed: ${call.getStr()}", ioe)
        super.responseFailed(call, ioe)
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        Log.i(KEY, "responseHeadersEnd: ${call.getStr()}")
        super.responseHeadersEnd(call, response)
    }

    override fun responseHeadersStart(call: Call) {
        Log.i(KEY, "responseHeadersStart: ${call.getStr()}")
        super.responseHeadersStart(call)
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        Log.i(KEY, "secureConnectEnd: ${call.getStr()}")
        super.secureConnectEnd(call, handshake)
    }

    override fun secureConnectStart(call: Call) {
        Log.i(KEY, "secureConnectStart: ${call.getStr()}")
        super.secureConnectStart(call)
    }

    private fun Call.getStr() = request().url.toUri().toString()
}
