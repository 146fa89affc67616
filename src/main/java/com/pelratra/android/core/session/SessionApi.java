package com.pelratra.android.core.session;

import j.b.m.b.b0;

import java.util.Map;

import o.a0.c;
import o.a0.d;
import o.a0.e_2;
import o.a0.o_2;
import o.t;

/**
 * Form-field calls to the session endpoints.
 */
public interface SessionApi {

    /**
     * Sends the stored auth token; registerDevice sends a secure hash instead.
     */
    @e_2
    @o_2("/a/api/device/session")
    b0<t<Session>> getSession(@c("udid") String udid,
                              @c("authToken") String token,
                              @c("model") String model,
                              @c("appId") String appId,
                              @c("appDist") String appDist,
                              @c("tz") String tz,
                              @c("locale") String locale,
                              @c("carrierName") String carrierName,
                              @c("connectionType") String connectionType,
                              @c("advertisingId") String advertisingId,
                              @c("adjustTracker") String adjustTracker,
                              @c("adjustDeviceId") String adjustDeviceId,
                              @c("a") String affiliateCodeParam,
                              @c("dataSharingOptOut") boolean dataSharingOptout);

    /**
     * Platform and device type are fixed in the query. Parameter order differs from getSession, so
     * match arguments by name.
     */
    @e_2
    @o_2("/a/api/device/session?platform=Android&deviceType=android")
    b0<t<Session>> registerDevice(@c("udid") String udid,
                                  @c("secureHash") String secureHash,
                                  @c("model") String model,
                                  @c("osVersion") String osVersion,
                                  @c("appId") String appId,
                                  @c("appDist") String appDist,
                                  @c("tz") String tz,
                                  @c("locale") String locale,
                                  @c("carrierName") String carrierName,
                                  @c("connectionType") String connectionType,
                                  @c("advertisingId") String advertisingId,
                                  @c("a") String affiliateCodeParam,
                                  @c("dataSharingOptOut") boolean dataSharingOptout,
                                  @c("adjustTracker") String adjustTracker,
                                  @c("adjustDeviceId") String adjustDeviceId);

    /**
     * All three overloads post to one path and differ only in the fields sent; isSessionError on
     * the SessionResponse flags an expired session.
     */
    @ApiCall
    @e_2
    @o_2("/a/api/session/update")
    b0<SessionResponse> updateSessionId(@c("a") String affiliateCode,
                                        @c("p") String placement,
                                        @c("adjustTracker") String adjustTracker,
                                        @c("adjustDeviceId") String adjustDeviceId,
                                        @c("dataSharingOptOut") boolean dataSharingOptout);

    @ApiCall
    @e_2
    @o_2("/a/api/session/update")
    b0<SessionResponse> updateSessionId(@d Map<String, String> customPlacementParams);

    @ApiCall
    @e_2
    @o_2("/a/api/session/update")
    b0<SessionResponse> updateSessionId(@c("hermesxp") String xpValue);
}
