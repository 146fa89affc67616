/*
 * Declares the Retrofit endpoints for reading, saving and clearing subscriptions; every call is
 * marked AuthRequired and returns a Single, and the three list calls all answer with a
 * SubscriptionServerState.
 */
package com.pelratra.android.subscriptions.api

import com.pelratra.android.core.session.AuthRequired
import com.pelratra.android.subscriptions.model.SubscriptionServerState
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SubscriptionService {
    @AuthRequired
    @GET("/a/api/subscription/v2")
    fun getSubscriptions(): Single<SubscriptionServerState>

    @AuthRequired
    @GET("/a/api/subscription/v2/strongoptin")
    fun getStrongOptin(): Single<Boolean>

    /**
     * Sends the whole desired state as the request body and receives the resulting server state
     * back.
     */
    @AuthRequired
    @POST("/a/api/subscription/v2/subscribe")
    fun updateSubscriptions(@Body request: SubscriptionServerState): Single<SubscriptionServerState>

    @AuthRequired
    @POST("/a/api/subscription/v2/unsubscribe/all")
    fun unsubscribeAllSubscriptions(): Single<SubscriptionServerState>
}
