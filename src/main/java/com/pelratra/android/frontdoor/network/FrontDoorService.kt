/*
 * Declares the Retrofit endpoints used by FrontDoorClient. Each one POSTs a JSON body and emits
 * the parsed response once through a Single.
 */
package com.pelratra.android.frontdoor.network

import com.google.gson.JsonObject
import com.pelratra.android.core.session.IrisChecked
import com.pelratra.android.frontdoor.network.layout.model.PollingResponse
import com.pelratra.android.frontdoor.network.layout.model.UnitEntry
import com.pelratra.android.frontdoor.network.request.FrontDoorFeedRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface FrontDoorService {
    /**
     * The leading slash makes this path replace any path segment in the base URL, keeping only its
     * scheme and host.
     */
    @POST("/i/api/dynamicfrontdoor/v1/")
    @IrisChecked
    fun getFrontDoorFeed(@Body request: FrontDoorFeedRequest): Single<PollingResponse>

    @POST
    @IrisChecked
    fun getUnitFromSource(@Url url: String, @Body payload: JsonObject): Single<UnitEntry>
}
