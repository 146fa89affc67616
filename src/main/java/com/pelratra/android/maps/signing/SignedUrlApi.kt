package com.pelratra.android.maps.signing

import j.b.m.b.b0
import o.a0.a
import o.a0.o_2

interface SignedUrlApi {

    /**
     * Sends the unsigned path and query string to the signing endpoint. The response holds the
     * signed path and query string without the domain.
     */
    @o_2("/i/api/signing/v1/maps")
    fun getSignedUrl(@a signedUrlRequest: SignedUrlRequest): b0<SignedUrlResponse>
}
