/*
 * Endpoints for push registration: one posts the push token with device id, hash and app
 * identifiers and needs an authenticated session; the other reports a device id with a push id and
 * carries no auth marker.
 */
package com.pelratra.android.push;

import com.pelratra.android.core.session.AuthRequired;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PushService {
    @AuthRequired
    @FormUrlEncoded
    @POST("/a/api/device/updatepushtoken?deviceType=android")
    Single<PushRegistrationResponse> updatePushToken(@Field("udid") String udid, @Field("secureHash") String secureHash, @Field("appId") String appId, @Field("appDist") String appDist, @Field("pushToken") String pushToken);

    /**
     * Returns no body, so callers see only completion or failure.
     */
    @FormUrlEncoded
    @POST("/a/api/installTracking/pushPing")
    Completable sendDeviceId(@Field("udid") String udid, @Field("pushId") String pushId);
}
