/*
 * Provides the current session id to the app. It reuses the id held in CookieStore2 when there is
 * one, and otherwise fetches or registers a session over the network through SessionRepository.
 * Network fetches are built once under sessionUpdateLock and cached, so concurrent callers share
 * one request, and the cached chain is dropped on success or failure so the next call starts
 * fresh. A received session is checked against the logged-in user, which may trigger a login or
 * logout, before its cookies, geo-IP settings, crash log extras and listeners are updated. Failed
 * fetches pass through a retry handler that retries Retrofit errors and some login errors after a
 * delay.
 */
package com.pelratra.android.core.session;

import android.content.Context;
import android.text.TextUtils;

import com.pelratra.android.core.account.User;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.core.login.LoginMethod;
import com.pelratra.android.core.cookies.CookieStore2;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.net.HttpRequestException;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.settings.SessionSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.StringUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Function;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SessionManager2 implements SessionManager {

    /**
     * Counts retries, not attempts: with 2, a fetch runs at most three times before its error
     * reaches subscribers.
     */
    private static final int MAX_GET_SESSION_RETRIES = 2;
    /**
     * Wait between a failed attempt and the next one, in milliseconds.
     */
    private static final int RETRY_DELAY_MSEC = 1000;

    private final ApplicationSettings applicationSettings;
    private final SessionSettings sessionSettings;
    private final SessionUpdateListener sessionUpdateListener;
    private final CoreService sessionGATrackingListener;
    private final Context applicationContext;

    /**
     * Not final because onServerChange replaces it with a fresh repository built from the current
     * settings.
     */
    private SessionRepository sessionController;
    /**
     * When true, the repository passed to the six-argument constructor is kept and
     * createSessionController does nothing.
     */
    private final boolean testing;
    /**
     * Guards sessionCreateObservable, which is read and written from whichever threads subscribe,
     * succeed or fail.
     */
    private final Object sessionUpdateLock = new Object();
    /**
     * The shared in-flight network fetch. It is null when no fetch is pending, so the next request
     * builds a new one.
     */
    private Single<String> sessionCreateObservable = null;


    public SessionManager2(Context applicationContext, ApplicationSettings applicationSettings, SessionSettings sessionSettings,
                           SessionUpdateListener sessionUpdateListener, CoreService sessionGATrackingListener) {
        this.testing = false;
        this.sessionUpdateListener = sessionUpdateListener;
        this.sessionGATrackingListener = sessionGATrackingListener;
        this.applicationContext = applicationContext;
        this.applicationSettings = applicationSettings;
        this.sessionSettings = sessionSettings;

        createSessionController();
    }

    //region: private methods

    private Single<Session> createGetSessionSingle() {
        // Execute this logic when the subscription happens
        return Maybe.fromCallable(sessionSettings::getSessionToken)
                .defaultIfEmpty("")
                .flatMap(this::getSessionOrRegister);
    }

    private void createSessionController() {
        if (!testing) {
            sessionController = new SessionRepositoryImpl(applicationContext, applicationSettings, sessionSettings);
        }
    }

    /**
     * Reached through flatMap after defaultIfEmpty, so a missing stored token arrives as an empty
     * string and leads to device registration rather than a session lookup.
     */
    private SingleSource getSessionOrRegister(String token) throws Throwable {
        if (isTokenValid(token)) {
            return sessionController.getGetSessionSingle(token);
        } else {
            return sessionController.getRegisterDeviceSingle();
        }
    }

    private void doOnError(Throwable throwable) {
        if (sessionGATrackingListener != null) {
            sessionGATrackingListener.onSessionError(throwable);
        }
    }

    private String extractSessionId(Session session) throws Throwable {
        String retValue;

        // Runs inside map on a successful result, so success releases the cached chain the same
        // way handleSessionCreateError does on failure.
        synchronized (sessionUpdateLock) {
            // Clear out sessionCreateObservable so that later calls read the stored
            // session or request a new one.
            sessionCreateObservable = null;

            retValue = session.getSessionId();
        }

        return retValue;
    }

    private Single<String> getSessionFromNetworkSingleInternal() {
        synchronized (sessionUpdateLock) {
            if (sessionCreateObservable == null) {
                // Each new fetch gets its own SessionRetryHandler, so retry counts start at zero
                // per fetch. Because the token is read at subscription, every retry re-reads the
                // stored token. sessionUpdated runs before the id is emitted, so cookies and
                // listeners are updated first. cache makes every subscriber share this one run and
                // replay its result or error.
                sessionCreateObservable = createGetSessionSingle()
                        // Retry the session create on failure after a short delay
                        .retryWhen(new SessionRetryHandler(MAX_GET_SESSION_RETRIES, RETRY_DELAY_MSEC))
                        .doOnSuccess(this::sessionUpdated)
                        .map(this::extractSessionId)
                        .doOnError(this::handleSessionCreateError)
                        .cache();
            }

            return sessionCreateObservable;
        }
    }

    private Single<String> getSessionSingleInternal() {
        synchronized (sessionUpdateLock) {
            // Checked again under the lock because getCachedOrNewSession reads the cookie store
            // without it. A session stored by another thread in between is then returned instead
            // of starting a fetch.
            String sessSessionId = CookieStore2.getInstance().getSessionId();
            if (StringUtils.isEmpty(sessSessionId)) {
                return getSessionFromNetworkSingleInternal();
            } else {
                return Single.just(sessSessionId);
            }
        }
    }

    private void handleSessionCreateError(Throwable t) throws Throwable {
        synchronized (sessionUpdateLock) {
            doOnError(t);

            // Clearing the cached chain lets the next caller start from scratch instead of
            // replaying the cached error.
            sessionCreateObservable = null;
        }
        CrashReporter.crashlyticsLogExtra("SessionManager", t.toString());
    }

    private boolean isTokenValid(String token) {
        // A token made only of two double-quote characters also counts as missing, like null or
        // empty.
        return !TextUtils.isEmpty(token) && !token.equals("\"\"");
    }

    private SingleSource getCachedOrNewSession() throws Throwable {
        // A lock-free first check of the cookie store; the locked path runs only when it is empty.
        String sessSessionId = CookieStore2.getInstance().getSessionId();
        if (StringUtils.isEmpty(sessSessionId)) {
            return getSessionSingleInternal();
        } else {
            return Single.just(sessSessionId);
        }
    }


    /**
     * If either user check returns false, the rest is skipped: no cookies, geo-IP settings, logs
     * or listener calls. The session id is still emitted by the map that follows.
     */
    private void sessionUpdated(Session session) {
        if (!updateEmailFromSession(session)) {
            return;
        }

        if (!updateCurrentUidFromSession(session)) {
            return;
        }

        updateCookieStore(session);

        sessionSettings.setGeoIPSettings(session.getGeoIPSettings());

        String sessionToken = sessionSettings.getSessionToken();
        if (sessionToken == null) {
            sessionToken = "";
        }

        CrashReporter.crashlyticsLogExtra("ClusterId", CookieStore2.getInstance().getClusterId());
        CrashReporter.crashlyticsLogExtra("SessionId", session.getSessionId());
        // Logs only the token length and hash code; for example, a token abc is logged as 3-96354.
        CrashReporter.crashlyticsLogExtra("SessionTokenInfo", sessionToken.length() + "-" + sessionToken.hashCode());
        CrashReporter.crashlyticsLogSessionId();

        if (sessionUpdateListener != null) {
            sessionUpdateListener.onSessionUpdated(applicationContext, session);
        }

        if (sessionGATrackingListener != null) {
            sessionGATrackingListener.onSessionReceived();
        }
    }

    private void updateCookieStore(Session session) {
        CookieStore2.getInstance().setSessionCookie(session.getSessionId());
        // The token cookie is replaced only when the session carries one, while the session cookie
        // is always set.
        if (session.getToken() != null) {
            CookieStore2.getInstance().setTokenCookie(session.getToken());
        }
    }

    /**
     * @return true if the method invoker can continue its task normally, false if it should just return.
     */
    private boolean updateCurrentUidFromSession(Session newSession) {
        // Resolved from Koin on each call rather than held as a field.
        LoginController loginController = org.koin.java.KoinJavaComponent.<LoginController>get(LoginController.class);
        User loggedInUser = loginController.getCurrentUser();

        // A user whose id equals the TOKEN tracking label, but whose new session has no email,
        // stops the update here.
        final boolean userTokenError = loggedInUser != null && LoginMethod.TOKEN.getTrackingLabel().equals(loggedInUser.getUserId()) && StringUtils.isEmpty(newSession.getEmailAddress());
        if (userTokenError) {
            return false;
        }

        // Example: a user with id u1 counts as registered. A null user, an empty id or the TOKEN
        // label id does not, and triggers a login with the session uid.
        final boolean selfUserRegistered = loggedInUser != null && !StringUtils.isEmpty(loggedInUser.getUserId()) && !LoginMethod.TOKEN.getTrackingLabel().equals(loggedInUser.getUserId());
        final boolean shouldLogUserIn = !selfUserRegistered;

        if (shouldLogUserIn) {
            String email = loggedInUser == null ? null : loggedInUser.getEmail();
            loginController.manualInternalLogin(email, newSession.getUid());
            // After logging in, returns false only when the previous id was the TOKEN label, so a
            // null user or an empty id lets the update continue.
            return !LoginMethod.TOKEN.getTrackingLabel()
                    .equals(loggedInUser == null ? null : loggedInUser.getUserId());
        } else if (!StringUtils.isEmpty(loggedInUser.getUserId()) &&!loggedInUser.getUserId().equals(newSession.getUid())) {
            // Reached only for a registered user whose id differs from the session uid; the user
            // is logged out and the update stops.
            SessionAnalyticsEvent.UID_NOT_VALID.logEvent(applicationContext);
            CrashReporter.crashlyticsLogExtra("SessionManager", "User ID " + loggedInUser.getUserId() + " didn't match refreshed session uid " + newSession.getUid() + " - logging user out");
            CrashReporter.crashlyticsNoContext(new IllegalStateException("UID Mismatch"));

            loginController.logout(true);
            return false;
        }

        return true;
    }

    /**
     * @return true if the method invoker can continue its workflow normally, false if it should just return.
     */
    private boolean updateEmailFromSession(Session newSession) {
        LoginController loginController = org.koin.java.KoinJavaComponent.<LoginController>get(LoginController.class);
        User loggedInUser = loginController.getCurrentUser();
        String emailAddress = newSession.getEmailAddress();

        // Matches a signed-in user with no stored email while the session has one. The login is
        // then redone with the session email and the current user id, and the update stops.
        final boolean userUnexpectedlyLoggedOut = loggedInUser != null
                && loggedInUser.isSignedIn()
                && StringUtils.isEmpty(loggedInUser.getEmail())
                && !StringUtils.isEmpty(emailAddress);
        if (userUnexpectedlyLoggedOut) {
            CrashReporter.crashlyticsLogExtra("SessionManager", "Logged in user email empty. Filling from session.");
            org.koin.java.KoinJavaComponent.<LoginController>get(LoginController.class).manualInternalLogin(emailAddress, loggedInUser.getUserId());
            return false;
        } else {
            return true;
        }
    }
    //endregion private methods

    //region: inner classes

    private class SessionRetryHandler implements Function<Flowable<Throwable>, org.reactivestreams.Publisher<Long>> {
        private final int maxRetries;
        private final int retryDelayMillis;

        /**
         * Shared by I/O and InvalidLoginException retries, so both draw on the same maxRetries
         * budget; ioRetryCount counts only the I/O ones, for the log message.
         */
        private int retryCount;
        private int ioRetryCount;

        private SessionRetryHandler(int maxRetries, int retryDelayMillis) {
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;

            retryCount = 0;
            ioRetryCount = 0;
        }

        @Override
        public org.reactivestreams.Publisher<Long> apply(Flowable<Throwable> errors) {
            // Each upstream error maps either to a timer, whose tick makes retryWhen resubscribe,
            // or to an error, which ends the chain with that throwable.
            return errors.flatMap(this::handleException);
        }

        private org.reactivestreams.Publisher<? extends Long> handleException(Throwable throwable) {
            // Checked first, so once the budget is spent no error is retried, even a retryable
            // one; offline devices and timeouts are never retried.
            if (retryCount >= maxRetries) {
                CrashReporter.crashlyticsLogExtra("SessionManager", ioRetryCount + " I/O Errors; Retried " + maxRetries + " times, will throw");
                // Just forward on the throwable
                return Flowable.error(throwable);
            } else if (NetworkUtils.deviceIsOffline(applicationContext)) {
                CrashReporter.crashlyticsLogExtra("SessionManager", "Retry#" + retryCount + " Device offline, will throw");
                // Just forward on the throwable
                return Flowable.error(throwable);
            } else if (HttpRequestException.isTimeout(throwable)) {
                CrashReporter.crashlyticsLogExtra("SessionManager", "Retry#" + retryCount + " Timeout: " + throwable);

                return Flowable.error(throwable);
            } else if (NetworkUtils.isRetrofitError(throwable)) {
                // Can retry I/O errors
                retryCount++;
                ioRetryCount++;

                CrashReporter.crashlyticsLogExtra("SessionManager", "Retry#" + retryCount + " Error: " + throwable.toString());

                // Delay and then retry
                return Flowable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
            } else if (throwable instanceof InvalidLoginException) {
                // If the exception asks for it, log the user out and retry after a delay.
                retryCount++;

                InvalidLoginException invalidLoginException = (InvalidLoginException) throwable;
                // Only a logout request leads to a retry. Otherwise the listener hears of it with
                // the current count, and the error ends the fetch.
                if (invalidLoginException.shouldLogUserOut()) {
                    LoginController loginController = org.koin.java.KoinJavaComponent.<LoginController>get(LoginController.class);
                    loginController.logout(true);

                    // Delay and then retry
                    return Flowable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                } else {
                    // Fire off a session invalid exception callback.
                    if (sessionUpdateListener != null) {
                        sessionUpdateListener.onSessionInvalidException(applicationContext, retryCount, invalidLoginException);
                    }

                    // Just forward on the throwable
                    return Flowable.error(throwable);
                }
            } else {
                // Just forward on the throwable
                return Flowable.error(throwable);
            }
        }
    }

    //endregion: inner classes

    //region: SessionManager

    @SuppressWarnings({"CheckReturnValue"})
    @Override
    public Completable forceRefreshSession() {
        // Always takes the network path, ignoring a session id already in the cookie store, but
        // still joins a fetch that is already running. When offline, it notifies the tracking
        // listener and completes without error.
        if (NetworkUtils.deviceIsOnline(applicationContext)) {
            return getSessionFromNetworkSingleInternal().ignoreElement();
        } else {
            if (sessionGATrackingListener != null) {
                sessionGATrackingListener.onSessionOffline();
            }
            return Completable.complete();
        }
    }

    @Override
    public Single<String> getSessionSingle() {
        // Deferred so the cookie store is read at each subscription rather than when this method
        // is called.
        return Single.defer(() -> getCachedOrNewSession());
    }

    @Override
    public void onServerChange() {
        // Has no effect in testing mode, where the injected repository is kept.
        createSessionController();
    }

    @Override
    public void onSessionRetryInvalidException(int retryCount, SessionErrorChecker.SessionException exception) {
        if (sessionUpdateListener != null) {
            sessionUpdateListener.onSessionRetryInvalidException(applicationContext, retryCount, exception);
        }
    }

    @SuppressWarnings({"CheckReturnValue"})
    @Override
    public Completable refreshSession() {
        if (NetworkUtils.deviceIsOnline(applicationContext)) {
            // Unlike forceRefreshSession, completes at once when the cookie store already holds a
            // session id.
            return getSessionSingle().ignoreElement();
        } else {
            if (sessionGATrackingListener != null) {
                sessionGATrackingListener.onSessionOffline();
            }
            return Completable.complete();
        }
    }

    @Override
    public Completable tryUpdateSessionForAdjustTracker(String adjustTracker, String adjustDeviceId) {
        // The update's value is discarded, and only success or error reaches the caller.
        return sessionController.getUpdateSessionIdSingleForAdjustReset(adjustTracker, adjustDeviceId).ignoreElement();
    }

    @Override
    public Completable tryUpdateSessionForAffiliateAndPlacement(String a, String p) {
        return sessionController.getUpdateSessionIdSingleForAffiliateAndPlacement(a, p).ignoreElement();
    }

    @Override
    public Completable tryUpdateSessionForDeeplinkAffiliateParams(Map<String, String> customPlacementParams) {
        return sessionController.getUpdateSessionIdSingleForEncodedDeeplinkTrackingParams(customPlacementParams).ignoreElement();
    }

    @Override
    public Completable tryUpdateSessionForEmailXp(String hermesXpHeader) {
        return sessionController.getUpdateSessionIdSingleForEmailXP(hermesXpHeader).ignoreElement();
    }

    //endregion: SessionManager

    //region: Testing Only

    public SessionManager2(Context applicationContext, ApplicationSettings applicationSettings, SessionSettings sessionSettings,
                           SessionUpdateListener sessionUpdateListener, CoreService sessionGATrackingListener,
                           SessionRepository sessionController) {
        // Keeps the given repository; with testing true, neither createSessionController nor
        // onServerChange replaces it.
        this.testing = true;
        this.sessionUpdateListener = sessionUpdateListener;
        this.sessionGATrackingListener = sessionGATrackingListener;
        this.applicationContext = applicationContext;
        this.applicationSettings = applicationSettings;
        this.sessionSettings = sessionSettings;
        this.sessionController = sessionController;
    }

    //endregion: Testing Only

}
