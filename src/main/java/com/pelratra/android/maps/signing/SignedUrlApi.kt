/*
 * Retrofit service that posts a path and query string to the maps signing endpoint and emits the
 * signed reply once as an RxJava Single.
 */
package com.pelratra.android.maps.signing

import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface SignedUrlApi {

    @POST("/i/api/signing/v1/maps")
    fun getSignedUrl(@Body signedUrlRequest: SignedUrlRequest): Single<SignedUrlResponse>
}
