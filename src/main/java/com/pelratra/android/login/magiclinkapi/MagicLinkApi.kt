/*
 * Declares the Retrofit endpoints for the magic-link flow. Each one is a form-encoded POST under
 * API_PATH that returns an RxJava Single. startLogin sends a username, poll sends a requestId like
 * the one MagicLinkLoginResponse carries, and register sends a username with an opt-in flag.
 */
package com.pelratra.android.login.magiclinkapi

import com.pelratra.android.core.login.BaseResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MagicLinkApi {
    companion object {
        const val API_PATH = "/k/run/magiclink"
    }

    @FormUrlEncoded
    @POST("$API_PATH/startLogin")
    fun startLogin(@Field("username") username: String,
                   @Field("resendRequestId") resendRequestId: String?,
                   @Field("checkPasswordAuth") checkPasswordAuth: Boolean?): Single<MagicLinkLoginResponse>

    /**
     * The Kotlin parameter is named username, but its value is sent as the requestId form field.
     */
    @FormUrlEncoded
    @POST("$API_PATH/poll")
    fun poll(@Field("requestId") username: String): Single<BaseResponse>

    @FormUrlEncoded
    @POST("$API_PATH/register")
    fun register(@Field("username") username: String?, @Field("optin") optin: Boolean): Single<MagicLinkRegisterResponse>
}
