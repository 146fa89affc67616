package com.pelratra.android.tracking.analytics

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The server's view-and-event tracking endpoint. The screen name and category come with "/"
 * already escaped, and the optional path already form-encoded, so they are passed through as
 * they are.
 */
interface VestigoService {

    @GET("/vs/{vertical}/{pageId}/{subPageId}/{category}{optionalPath}")
    fun sendEvent(
        @Path("vertical") vertical: String,
        @Path("pageId") pageId: String,
        @Path(value = "subPageId", encoded = true) subPageId: String,
        @Path(value = "category", encoded = true) category: String,
        @Path(value = "optionalPath", encoded = true) optionalPath: String
    ): Completable
}
