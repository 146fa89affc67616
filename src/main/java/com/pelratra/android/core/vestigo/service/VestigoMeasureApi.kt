/*
 * A Retrofit interface that POSTs a prebuilt request body of tracking data to the measure endpoint
 * and returns an RxJava Completable.
 */
package com.pelratra.android.core.vestigo.service

import com.pelratra.android.core.session.AuthRequired
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Network API to record tracking events.
 */
interface VestigoMeasureApi {

    @AuthRequired
    @POST("/s/vestigo/v1/measure")
    fun recordTracking(@Body requestBody: RequestBody): io.reactivex.rxjava3.core.Completable
}
