/*
 * Declares Retrofit POST endpoints that link or unlink Facebook, Google, Booking and Naver
 * accounts, each returning an RxJava Single of a response type. Link calls send form-encoded
 * fields, while unlink calls send no body and carry the AuthRequired annotation.
 */
package com.pelratra.android.preferences.social.api

import com.pelratra.android.core.session.AuthRequired
import com.pelratra.android.preferences.social.response.LinkSocialAccountResponse
import com.pelratra.android.preferences.social.response.UnlinkSocialAccountResponse

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SocialAuthService {

    /**
     * The Facebook user id travels in the userId form field.
     */
    @POST("/k/run/fbauth/link")
    @FormUrlEncoded
    fun linkFacebook(
            @Field("accessToken") accessToken: String?,
            @Field("userId") facebookUserId: String?
    ): Single<LinkSocialAccountResponse>

    @POST("/k/run/fbauth/unlink")
    @AuthRequired
    fun unlinkFacebook(): Single<UnlinkSocialAccountResponse>

    /**
     * The Google email is sent in the userId field, not in a field of its own.
     */
    @POST("/k/run/googleauth/link")
    @FormUrlEncoded
    fun linkGoogle(
            @Field("accessToken") accessToken: String?,
            @Field("userId") googleEmail: String?
    ): Single<LinkSocialAccountResponse>

    @POST("/k/run/googleauth/unlink")
    @AuthRequired
    fun unlinkGoogle(): Single<UnlinkSocialAccountResponse>

    /**
     * The Booking and Naver link calls send only the access token.
     */
    @POST("/k/run/bookingauth/link")
    @FormUrlEncoded
    fun linkBooking(
            @Field("accessToken") accessToken: String?
    ): Single<LinkSocialAccountResponse>

    @POST("/k/run/bookingauth/unlink")
    @AuthRequired
    fun unlinkBooking(): Single<UnlinkSocialAccountResponse>

    @POST("/k/run/naverauth/link")
    @FormUrlEncoded
    fun linkNaver(
            @Field("accessToken") accessToken: String?
    ): Single<LinkSocialAccountResponse>

    @POST("/k/run/naverauth/unlink")
    @AuthRequired
    fun unlinkNaver(): Single<UnlinkSocialAccountResponse>

}
