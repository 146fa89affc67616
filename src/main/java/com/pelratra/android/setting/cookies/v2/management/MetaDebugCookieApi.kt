/*
 * Retrofit endpoints for reading and changing cookies: a GET returns the whole list, and a PUT
 * writes one cookie addressed by type and name in the path and completes without a body.
 */
package com.pelratra.android.setting.cookies.v2.management

import com.pelratra.android.core.session.IrisChecked
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface MetaDebugCookieApi {

    @IrisChecked
    @GET("/i/api/cookies/v1/")
    fun listMetaDebugCookies(): Single<MetaDebugCookieListResponse>

    @IrisChecked
    @PUT("/i/api/cookies/v1/{cookieType}/{cookieName}")
    fun setMetaDebugCookie(
        @Path("cookieType") cookieType: String,
        @Path("cookieName") cookieName: String,
        @Body request: MetaDebugCookieUpdateRequest,
    ): Completable

}
