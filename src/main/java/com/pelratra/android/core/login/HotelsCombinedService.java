/*
 * Declares the Retrofit calls behind the login flow: each is a form POST except logout, which has
 * no body fields. Every call returns a cold RxJava type, so a request is sent only when it is
 * subscribed. Login, signup, link and password-reset answers are parsed into BaseResponse, whose
 * status the caller must check. The token exchange is parsed into AuthTokenResponse instead.
 */
package com.pelratra.android.core.login;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The login endpoints: email login and signup, the social logins, linking a social account to an
 * existing account, logout, password reset and partner token exchange. The resolveDuplicate flags
 * are sent as 1 or 0.
 */
public interface HotelsCombinedService {

    /**
     * Retrofit writes boolean fields such as returnSessionToken as the text true or false, unlike
     * the integer resolveDuplicate flags.
     */
    @FormUrlEncoded
    @POST("/k/run/auth/login")
    Single<BaseResponse> doKayakLogin(@Field("username") String email, @Field("passwd") String password,
                                      @Field("returnSessionToken") boolean returnSessionToken);

    /**
     * The optin form field carries the joinRewards argument, so the field name differs from the
     * parameter name.
     */
    @FormUrlEncoded
    @POST("/k/run/auth/signup")
    Single<BaseResponse> doKayakSignup(@Field("username") String email, @Field("passwd") String password,
                                       @Field("optin") boolean joinRewards);

    /**
     * Among the social logins, only this call also posts the social user id and the email.
     */
    @FormUrlEncoded
    @POST("/k/run/fbauth/login")
    Single<BaseResponse> doFacebookLogin(@Field("resolveDuplicate") int resolveDuplicate, @Field("accessToken") String accessToken,
                                         @Field("returnSessionToken") boolean returnSessionToken, @Field("userId") String uid,
                                         @Field("email") String email);

    @FormUrlEncoded
    @POST("/k/run/googleauth/login")
    Single<BaseResponse> doGoogleLogin(@Field("resolveDuplicate") int resolveDuplicate, @Field("accessToken") String accessToken,
                                       @Field("returnSessionToken") boolean returnSessionToken);

    @FormUrlEncoded
    @POST("/k/run/naverauth/login")
    Single<BaseResponse> doNaverLogin(@Field("resolveDuplicate") int resolveDuplicate, @Field("accessToken") String accessToken,
                                      @Field("returnSessionToken") boolean returnSessionToken);

    @FormUrlEncoded
    @POST("/k/run/bookingauth/login")
    Single<BaseResponse> doBookingLogin(@Field("resolveDuplicate") int resolveDuplicate, @Field("accessToken") String accessToken,
                                        @Field("returnSessionToken") boolean returnSessionToken);

    /**
     * Signs in to an existing account with its email and password and links the Facebook identity
     * to it.
     */
    @FormUrlEncoded
    @POST("/k/run/fbauth/linkexisting")
    Single<BaseResponse> linkFacebookAccount(@Field("action") String action, @Field("mode") String mode,
                                             @Field("username") String email, @Field("passwd") String password,
                                             @Field("accessToken") String accessToken, @Field("userId") String uid);

    /**
     * Posts the same six fields as the Facebook link call, to the Google link endpoint; action and
     * mode are passed through as given.
     */
    @FormUrlEncoded
    @POST("/k/run/googleauth/linkexisting")
    Single<BaseResponse> linkGoogleAccount(@Field("action") String action, @Field("mode") String mode,
                                           @Field("username") String email, @Field("passwd") String password,
                                           @Field("accessToken") String accessToken, @Field("userId") String uid);

    @POST("/k/run/auth/logout")
    Completable doLogout();

    @FormUrlEncoded
    @POST("/k/run/auth/forgotpassword")
    Single<BaseResponse> sendForgotPasswordInstructions(@Field("username") String email, @Field("sendEmail") boolean sendEmail);

    /**
     * Returns AuthTokenResponse rather than BaseResponse; its isSuccessful also requires a
     * non-null token.
     */
    @FormUrlEncoded
    @POST("/k/run/auth/token")
    Single<AuthTokenResponse> convertHotelsCombinedAuthToken(@Field("token") String token);
}
