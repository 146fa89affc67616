package com.pelratra.android.frontdoor.network

import com.google.gson.JsonObject
import com.pelratra.android.frontdoor.network.layout.model.PollingResponse
import com.pelratra.android.frontdoor.network.layout.model.UnitEntry
import com.pelratra.android.frontdoor.network.request.FrontDoorFeedRequest
import j.b.m.b.b0

class FrontDoorClient {

    /**
     * A getter, so the service is looked up on every access rather than kept in a field.
     */
    private val service: FrontDoorService
        get() = org.koin.java.KoinJavaComponent.get<FrontDoorService>(FrontDoorService::class.java)

    fun getFrontDoorFeed(request: FrontDoorFeedRequest): b0<PollingResponse> {
        return service.getFrontDoorFeed(request)
    }

    /**
     * The url comes from the unit, not a fixed endpoint, and the payload is sent unchanged as the
     * request body.
     */
    fun getUnitFromSource(url: String, payload: JsonObject): b0<UnitEntry> {
        return service.getUnitFromSource(url, payload)
    }
}
