/*
 * Declares the session operations, each returned as an RxJava Single. They cover registering the
 * device, fetching a session for a given id, and four ways of updating the session id from
 * tracking, email-experiment, affiliate or Adjust data.
 */
package com.pelratra.android.core.session;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

public interface SessionRepository {

    String TAG = "SessionManager";
    /**
     * Compared with the error code in a 401 response body to mark the token as invalid.
     */
    String ERROR_CODE_INVALID_TOKEN = "INVALID_AUTH_TOKEN";

    Single<Session> getRegisterDeviceSingle();

    Single<Session> getGetSessionSingle(String oldSessionId);

    Single<SessionResponse> getUpdateSessionIdSingleForEncodedDeeplinkTrackingParams(Map<String, String> encodedTrackingParams);

    Single<SessionResponse> getUpdateSessionIdSingleForEmailXP(String emailExperiment);

    Single<SessionResponse> getUpdateSessionIdSingleForAffiliateAndPlacement(String affiliateCode, String placementId);

    Single<SessionResponse> getUpdateSessionIdSingleForAdjustReset(String trackerName, String deviceTrackerId);

}
