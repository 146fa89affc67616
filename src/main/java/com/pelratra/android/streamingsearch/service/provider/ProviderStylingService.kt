/*
 * Retrofit endpoints: a fixed-path GET marked AuthRequired that returns the styling script map,
 * and an unmarked GET whose whole URL is given on each call and returns the raw body.
 */
package com.pelratra.android.streamingsearch.service.provider

import com.pelratra.android.core.session.AuthRequired
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

interface ProviderStylingService {
    @AuthRequired
    @GET("/i/api/stylingScriptUrls/v1/")
    fun getStylingScriptMap(): Single<ProviderStylingResponse>
    @GET
    fun getStylingScript(@Url url: String): Single<ResponseBody>
}
