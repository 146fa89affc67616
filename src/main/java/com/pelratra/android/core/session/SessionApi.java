/*
 * Retrofit declaration of the form-encoded POST calls for the device session endpoints. getSession
 * sends an existing auth token. registerDevice sends a secure hash, plus fixed platform query
 * values, to the same path. The three updateSessionId overloads post different field sets to the
 * session update path. The first two return the raw Retrofit Response so callers can inspect the
 * HTTP status, while the updates return a parsed SessionResponse that can report a session error.
 */
package com.pelratra.android.core.session;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Response;

public interface SessionApi {

    /**
     * Each annotated parameter becomes a form field of the given name, and the boolean is sent as
     * its text form, true or false.
     */
    @FormUrlEncoded
    @POST("/a/api/device/session")
    Single<Response<Session>> getSession(@Field("udid") String udid,
                              @Field("authToken") String token,
                              @Field("model") String model,
                              @Field("appId") String appId,
                              @Field("appDist") String appDist,
                              @Field("tz") String tz,
                              @Field("locale") String locale,
                              @Field("carrierName") String carrierName,
                              @Field("connectionType") String connectionType,
                              @Field("advertisingId") String advertisingId,
                              @Field("adjustTracker") String adjustTracker,
                              @Field("adjustDeviceId") String adjustDeviceId,
                              @Field("a") String affiliateCodeParam,
                              @Field("dataSharingOptOut") boolean dataSharingOptout);

    /**
     * Fields are positional, and here adjustTracker and adjustDeviceId come after
     * dataSharingOptOut, unlike in getSession, so callers must match this order.
     */
    @FormUrlEncoded
    @POST("/a/api/device/session?platform=Android&deviceType=android")
    Single<Response<Session>> registerDevice(@Field("udid") String udid,
                                  @Field("secureHash") String secureHash,
                                  @Field("model") String model,
                                  @Field("osVersion") String osVersion,
                                  @Field("appId") String appId,
                                  @Field("appDist") String appDist,
                                  @Field("tz") String tz,
                                  @Field("locale") String locale,
                                  @Field("carrierName") String carrierName,
                                  @Field("connectionType") String connectionType,
                                  @Field("advertisingId") String advertisingId,
                                  @Field("a") String affiliateCodeParam,
                                  @Field("dataSharingOptOut") boolean dataSharingOptout,
                                  @Field("adjustTracker") String adjustTracker,
                                  @Field("adjustDeviceId") String adjustDeviceId);

    @ApiCall
    @FormUrlEncoded
    @POST("/a/api/session/update")
    Single<SessionResponse> updateSessionId(@Field("a") String affiliateCode,
                                        @Field("p") String placement,
                                        @Field("adjustTracker") String adjustTracker,
                                        @Field("adjustDeviceId") String adjustDeviceId,
                                        @Field("dataSharingOptOut") boolean dataSharingOptout);

    /**
     * Every entry of the map is sent as its own form field, so the caller chooses both the names
     * and the values.
     */
    @ApiCall
    @FormUrlEncoded
    @POST("/a/api/session/update")
    Single<SessionResponse> updateSessionId(@FieldMap Map<String, String> customPlacementParams);

    /**
     * Sends only the hermesxp field to the update path.
     */
    @ApiCall
    @FormUrlEncoded
    @POST("/a/api/session/update")
    Single<SessionResponse> updateSessionId(@Field("hermesxp") String xpValue);
}
