/*
 * Wraps FrontDoorService so callers can fetch the front door feed or a single unit as an RxJava
 * Single. Each call looks up the service and passes its arguments straight through, with no
 * caching, retry or mapping of results.
 */
package com.pelratra.android.frontdoor.network

import com.google.gson.JsonObject
import com.pelratra.android.frontdoor.network.layout.model.PollingResponse
import com.pelratra.android.frontdoor.network.layout.model.UnitEntry
import com.pelratra.android.frontdoor.network.request.FrontDoorFeedRequest
import io.reactivex.rxjava3.core.Single

class FrontDoorClient {

    /**
     * The getter runs on every access, so each call resolves FrontDoorService from Koin again
     * instead of keeping a field. Koin must have it defined before the first call.
     */
    private val service: FrontDoorService
        get() = org.koin.java.KoinJavaComponent.get<FrontDoorService>(FrontDoorService::class.java)

    fun getFrontDoorFeed(request: FrontDoorFeedRequest): Single<PollingResponse> {
        return service.getFrontDoorFeed(request)
    }

    fun getUnitFromSource(url: String, payload: JsonObject): Single<UnitEntry> {
        return service.getUnitFromSource(url, payload)
    }
}
