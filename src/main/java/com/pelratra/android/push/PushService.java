package com.pelratra.android.push;

import com.pelratra.android.core.session.AuthRequired;

import j.b.m.b.b0;

import o.a0.c;
import o.a0.e_2;
import o.a0.o_2;

public interface PushService {
    @AuthRequired
    @e_2
    @o_2("/a/api/device/updatepushtoken?deviceType=android")
    b0<PushRegistrationResponse> updatePushToken(@c("udid") String udid, @c("secureHash") String secureHash, @c("appId") String appId, @c("appDist") String appDist, @c("pushToken") String pushToken);

    @e_2
    @o_2("/a/api/installTracking/pushPing")
    j.b.m.b.e_2 sendDeviceId(@c("udid") String udid, @c("pushId") String pushId);
}
