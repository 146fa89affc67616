/*
 * Supplies the session id that SessionErrorChecker waits on before each guarded call. It is also
 * told, through onSessionRetryInvalidException with the retry count, whenever a SessionException
 * reaches a retry decision.
 */
package com.pelratra.android.core.session;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.Map;

public interface SessionManager {

    String TAG = "SessionManager";

    Single<String> getSessionSingle();

    Completable refreshSession();

    Completable forceRefreshSession();

    void onServerChange();

    Completable tryUpdateSessionForEmailXp(String newXp);

    Completable tryUpdateSessionForAffiliateAndPlacement(String affiliate, String placement);

    Completable tryUpdateSessionForDeeplinkAffiliateParams(Map<String, String> params);

    Completable tryUpdateSessionForAdjustTracker(String adjustNetwork, String adjustCampaign);

    void onSessionRetryInvalidException(int attemptAmount, SessionErrorChecker.SessionException e);
}
