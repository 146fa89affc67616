package com.pelratra.android.common.api

import com.pelratra.android.common.models.ServerDomain
import com.pelratra.android.serverproperties.ServerStaticProperties
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface ServerApi {

    /**
     * The leading slash makes Retrofit drop any path in the base URL, keeping only its host.
     */
    @GET("/a/api/countrypickerlite/brand/list")
    fun getServerList(): Single<List<ServerDomain>>

    @GET("/a/api/staticdata/serverConfigData")
    fun getStaticProperties(): Single<ServerStaticProperties>

}
