/*
 * Retrofit GET endpoints, each exposed as a property whose getter returns a Single: one for the
 * brand server list and one for static server properties.
 */
package com.pelratra.android.common.api

import com.pelratra.android.common.models.ServerDomain
import com.pelratra.android.serverproperties.ServerStaticProperties
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface ServerApi {

    @get:GET("/a/api/countrypickerlite/brand/list")
    val serverList: Single<List<ServerDomain>>

    @get:GET("/a/api/staticdata/serverConfigData")
    val staticProperties: Single<ServerStaticProperties>

}
