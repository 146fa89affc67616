/*
 * Declares the authenticated Retrofit endpoints for the user's saved credit cards: one lists them,
 * and two form-encoded POSTs mark a card preferred or delete it, each replying with a Boolean.
 */
package com.pelratra.android.profile.api

import com.pelratra.android.core.session.AuthRequired
import com.pelratra.android.profile.models.AccountPaymentsCreditCard
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Credit card Saved by user.
 */
interface PaymentMethodsRetrofitService {

    @GET("/api/whisky/V1/cc/list")
    @AuthRequired
    fun fetchCardsList(): Single<List<AccountPaymentsCreditCard>>

    @POST("/api/whisky/V1/cc/savePreferred")
    @FormUrlEncoded
    @AuthRequired
    fun setCardPreferred(@Field("ccID") pciId: String): Single<Boolean>

    @POST("/api/whisky/V1/cc/delete")
    @FormUrlEncoded
    @AuthRequired
    fun deleteCard(@Field("ccID") pciId: String): Single<Boolean>
}
