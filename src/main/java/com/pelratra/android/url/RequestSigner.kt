package com.pelratra.android.url

import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.maps.signing.SignedUrlApi
import com.pelratra.android.maps.signing.SignedUrlRequest
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Signs a map API URL through the app's server, which knows the signing key. The call blocks, so
 * it runs on the network thread of the request being signed.
 */
class RequestSigner {

    /**
     * Returns the signed URL, or the URL unchanged when the server gives back no usable URL.
     */
    fun sign(url: HttpUrl): HttpUrl {
        val queryString = QueryStringBuilder()
        for (index in 0 until url.querySize) {
            queryString.add(url.queryParameterName(index), url.queryParameterValue(index))
        }
        val response = ServiceFactory.newService(SignedUrlApi::class.java)
            .getSignedUrl(SignedUrlRequest(url.encodedPath, queryString))
            .blockingGet()
        return response.signedUrl.toHttpUrlOrNull() ?: url
    }
}
