/*
 * Runs the app's sign-in, account link, signup and logout flows, mostly as RxJava chains
 * subscribed on the IO scheduler against a lazily created HTTP login service. Each chain checks
 * the server response with shared status mappers. LoginResultConsumer and onLogin then record the
 * user in memory, in persistent storage and in a LiveData, and the server session is refreshed
 * unless the response is a redirect. The outcome is published as LoginState values through
 * postLoginState, which switches to the main thread before updateLoginState sets them. A redirect
 * response is not recorded as a login; it is forwarded as a LoginState carrying a redirect action
 * and a form token. currentUser is the shared in-memory state that the signed-in guards read, and
 * onServerChange drops the cached service so the next request builds a fresh one.
 */
package com.pelratra.android.core.login;

import android.annotation.SuppressLint;

import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.core.CacheResult;
import com.pelratra.android.core.account.AccountDataStore;
import com.pelratra.android.core.account.LogoutNotificationLiveData;
import com.pelratra.android.core.account.User;
import com.pelratra.android.core.account.UserTypeLiveEvent;
import com.pelratra.android.core.account.live.token.TokenLogin;
import com.pelratra.android.core.cookies.CookieStore2;
import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.session.SessionManager;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.settings.SessionSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;

import app.rx.SchedulersProvider;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * The void entry points return at once and report results only through the LiveData fields and the
 * PendingAction callbacks. getCurrentUser and isUserSignedIn answer synchronously, and
 * sendForgotPasswordInstructions hands its Completable back to the caller.
 */
public class DefaultLoginManager implements LoginController {

    /**
     * Key for the extra crash-report log entries written in standardErrorHandling.
     */
    private static final String TAG = DefaultLoginManager.class.getName();
    /**
     * Upper bound for the session-id poll in triggerLoginSessionRenewLiveData. It is compared
     * against whole elapsed seconds, so polling stops once at least 10 full seconds have passed.
     */
    private static final int MAXIMUM_LOGIN_SESSION_RENEW_WAIT_TIME_SECONDS = 10;

    /**
     * Persistent user store, written by onLogin and clearUserState and read by loginFromStorage.
     */
    private final AppLifecycleTracker userStorage;
    /**
     * Gets each new User through postValue, so observers receive it on the main thread even though
     * it is set from IO threads.
     */
    private final MutableLiveData<User> userLiveData;
    /**
     * Written with setValue on the main thread in updateLoginState, and with postValue(null) in
     * loginAborted.
     */
    private final DistinctValueLiveData loginStateLiveData;
    /**
     * Set by onLogout to the caller's showNotification value and reset to false by
     * logoutNotificationPerformed.
     */
    private final LogoutNotificationLiveData logoutNotificationRequiredLiveData;
    /**
     * Posted only on success paths, with the identity to show and the login method; nothing here
     * clears it.
     */
    private final MutableLiveData<LastLoginInfo> lastLoginInfoLiveData;
    private final SessionSettings sessionSettings;
    private final SessionManager sessionManager;
    private final SchedulersProvider schedulersProvider;
    /**
     * Receives the new session id after a login, set from renewLoginSession only when the id is
     * non-empty.
     */
    private final DistinctStringLiveData loginSessionRenewLiveData;
    /**
     * Null until the first onLogin or clearUserState, and replaced as a whole through setUser.
     */
    private User currentUser;

    /**
     * Created on demand by getLoginRetrofitService and set back to null by onServerChange, so
     * requests after a server change use a new instance.
     */
    private HotelsCombinedService loginRetrofitService = null;

    /**
     * First check for each server response. A getStatus that throws becomes an error of the Single
     * instead of an exception escaping flatMap. Status ERROR becomes a LoginResponseException,
     * whose uid, form token and message standardErrorHandling reads later. Any other status passes
     * through unchanged.
     */
    private static final Function<BaseResponse, Single<BaseResponse>> STANDARD_LOGIN_RESPONSE_ERROR_HANDLING =
            baseResponse -> {
                LoginResponseStatus status;
                try {
                    status = baseResponse.getStatus();
                } catch (Exception e) {
                    return Single.error(e);
                }
                if (status == LoginResponseStatus.ERROR) {
                    return Single.error(new LoginResponseException(baseResponse));
                }
                return Single.just(baseResponse);
            };

    /**
     * Second check for the social, booking and link flows: only SUCCESS and REDIRECT pass, and
     * anything else fails with UnexpectedStatusException. For REDIRECT, getRedirectMessage is
     * called so that a failure to produce it becomes a stream error here rather than in
     * onSocialLoginSuccess, which reads it again.
     */
    private static final Function<BaseResponse, Single<BaseResponse>> SOCIAL_NETWORK_LOGIN_RESPONSE_ERROR_HANDLING =
            baseResponse -> {
                if (!(baseResponse.getStatus() == LoginResponseStatus.SUCCESS || baseResponse.getStatus() == LoginResponseStatus.REDIRECT)) {
                    return Single.error(new UnexpectedStatusException(baseResponse));
                }
                if (baseResponse.getStatus() == LoginResponseStatus.REDIRECT) {
                    try {
                        baseResponse.getRedirectMessage();
                    } catch (Exception e) {
                        return Single.error(e);
                    }
                }
                return Single.just(baseResponse);
            };

    /**
     * Only stores collaborators; no request or LiveData update happens until a public method runs.
     * Because currentUser starts as null, isUserSignedIn is false at first.
     */
    public DefaultLoginManager(AppLifecycleTracker userStorage,
                               UserTypeLiveEvent userLiveData,
                               DistinctValueLiveData loginStateLiveData,
                               LogoutNotificationLiveData logoutNotificationRequiredLiveData,
                               LastLoginInfoLiveData lastLoginInfoLiveData,
                               SessionSettings sessionSettings,
                               SessionManager sessionManager,
                               SchedulersProvider schedulersProvider,
                               DistinctStringLiveData loginSessionRenewLiveData) {
        this.userStorage = userStorage;
        this.userLiveData = userLiveData;
        this.loginStateLiveData = loginStateLiveData;
        this.logoutNotificationRequiredLiveData = logoutNotificationRequiredLiveData;
        this.lastLoginInfoLiveData = lastLoginInfoLiveData;
        this.sessionSettings = sessionSettings;
        this.sessionManager = sessionManager;
        this.schedulersProvider = schedulersProvider;
        this.loginSessionRenewLiveData = loginSessionRenewLiveData;
        currentUser = null;
    }

    @Override
    public User getCurrentUser() {
        return currentUser;
    }

    @Override
    public boolean isUserSignedIn() {
        // False both before any user is set and when the current User is a signed-out placeholder,
        // such as the one clearUserState installs.
        User user = getCurrentUser();
        return user != null && user.isSignedIn();
    }

    /**
     * Calls the link endpoint, then, if both mappers accept that response, repeats the login
     * through facebookLoginRequest with the duplicate flag set to 1, and checks the second
     * response the same way. On success, LoginResultConsumer records the user,
     * onFacebookLinkSuccess posts the state, onSuccessAction runs, and the session reset comes
     * last. This order holds because each doAfterSuccess runs after everything downstream of it.
     */
    @SuppressLint("CheckResult")
    @Override
    public void linkFacebookAccount(
            String formToken,
            String uid,
            String email,
            String userId,
            String token,
            PendingAction onSuccessAction
    ) {
        Single<BaseResponse> observable = getLoginRetrofitService()
                .linkFacebookAccount("login", "default", userId, token, formToken, uid)
                .flatMap(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .flatMap(SOCIAL_NETWORK_LOGIN_RESPONSE_ERROR_HANDLING)
                .flatMap(baseResponse -> facebookLoginRequest(formToken, uid, baseResponse))
                .flatMap(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .flatMap(SOCIAL_NETWORK_LOGIN_RESPONSE_ERROR_HANDLING)
                .doOnSuccess(new LoginResultConsumer(LoginMethod.FACEBOOK, email))
                .doAfterSuccess(this::resetSessionAfterFacebookLink);

        // Without a callback the chain still runs in full.
        if (onSuccessAction != null) {
            observable = observable.doAfterSuccess(baseResponse -> onSuccessAction.call());
        }

        // The Disposable is not kept, so the request cannot be cancelled from here.
        observable
                .subscribeOn(schedulersProvider.io())
                .subscribe(baseResponse -> onFacebookLinkSuccess(userId, email, uid, formToken, baseResponse),
                        throwable -> onFacebookLinkError(userId, email, formToken, uid, throwable));
    }

    /**
     * Same two-request shape as linkFacebookAccount. The link call passes null as its last
     * argument and the follow-up is googleLoginRequest with the form token. Failures end as
     * LINK_ERROR with LINK_EXISTING_ACCOUNT.
     */
    @SuppressLint("CheckResult")
    @Override
    public void linkGoogleAccount(
            final String formToken,
            final String email,
            final String uid,
            final String accessToken,
            PendingAction onSuccessAction
    ) {
        Single<BaseResponse> observable = getLoginRetrofitService()
                .linkGoogleAccount("login", "default", uid, accessToken, formToken, null)
                .flatMap(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .flatMap(SOCIAL_NETWORK_LOGIN_RESPONSE_ERROR_HANDLING)
                .flatMap(baseResponse -> googleLoginRequest(formToken, baseResponse))
                .flatMap(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .flatMap(SOCIAL_NETWORK_LOGIN_RESPONSE_ERROR_HANDLING)
                .doOnSuccess(new LoginResultConsumer(LoginMethod.GOOGLE, email))
                .doAfterSuccess(baseResponse -> resetSessionAfterGoogleLink(baseResponse));

        if (onSuccessAction != null) {
            observable = observable.doAfterSuccess(baseResponse -> onSuccessAction.call());
        }

        observable
                .subscribeOn(schedulersProvider.io())
                .subscribe(baseResponse -> onGoogleLinkSuccess(uid, email, formToken, baseResponse),
                        throwable -> onGoogleLinkError(uid, email, formToken, throwable));
    }

    @Override
    public void loginAborted() {
        // Posts null rather than a LoginState, so observers of the login state must handle a null
        // value.
        loginStateLiveData.postValue(null);
    }

    /**
     * When a user is already signed in, nothing happens and none of the three callbacks run.
     * Otherwise TokenLogin makes the request and onTokenLoginResponse either records the user or
     * throws. doOnSuccess routes that throw to the error consumer, so onTokenLoginError posts
     * LOGIN_ERROR and calls onError.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loginFromBrandToken(
            TokenLogin tokenLogin,
            PendingAction onSuccess,
            PendingAction onFinally,
            PendingAction onError
    ) {
        if (this.currentUser == null || !this.currentUser.isSignedIn()) {
            tokenLogin.loginFromToken(getLoginRetrofitService())
                    .doOnSuccess(tokenLoginResponse -> onTokenLoginResponse(onSuccess, onFinally, tokenLogin, tokenLoginResponse))
                    .doAfterSuccess(tokenLoginResponse -> resetSessionAfterTokenLogin(tokenLoginResponse))
                    .subscribeOn(schedulersProvider.io())
                    .subscribe(tokenLoginResponse -> onTokenLoginSuccess(tokenLoginResponse),
                            throwable -> onTokenLoginError(onError, throwable));
        }
    }


    /**
     * Checks a response that was fetched elsewhere instead of sending a request. It must not be
     * ERROR, must be SUCCESS, the session settings must hold a session token, and the response
     * must carry a uid. The magic key stands in for an email: the recorded user counts as signed
     * in when the key is non-empty, and the key is what LastLoginInfo shows.
     */
    @Override
    public void loginFromMagicLink(final String magicKey, BaseResponse loginInfo) {
        Single
                .just(loginInfo)
                .flatMap(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .flatMap(new ResponseErrorMapper(sessionSettings))
                .doOnSuccess(new LoginResultConsumer(LoginMethod.KAYAK, magicKey))
                .doAfterSuccess(baseResponse -> resetSessionAfterSignup(baseResponse))
                .subscribeOn(schedulersProvider.io())
                .subscribe(baseResponse -> onMagicLinkLoginSuccess(magicKey, baseResponse),
                        throwable -> onMagicLinkLoginError(throwable));
    }

    /**
     * Single.just evaluates userStorage.getUser() at once on the caller's thread, not on the IO
     * scheduler. With nothing stored, the filter leaves an empty Maybe, so internalLogin only
     * refreshes the session and posts no login state.
     */
    @Override
    public void loginFromStorage() {
        internalLogin(
                LoginMethod.STORED,
                Single
                        .just(new CacheResult<>(userStorage.getUser()))
                        .filter(CacheResult::isPresent)
                        .map(CacheResult::get)
        );

    }

    /**
     * resolveDuplicate is sent as 1 or 0. The user is recorded as signed in with a null email. On
     * REDIRECT, neither the session reset nor onSuccessAction runs, and only the redirect
     * LoginState is posted. onError, if given, runs before the subscriber's handler posts
     * LOGIN_ERROR.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loginUsingBooking(
            String formToken,
            boolean resolveDuplicate,
            final PendingAction onSuccessAction,
            ImageErrorAction<Throwable> onError
    ) {
        int resolveDuplicateFlag = resolveDuplicate ? 1 : 0;
        Single<BaseResponse> observable = getLoginRetrofitService()
                .doBookingLogin(resolveDuplicateFlag, formToken, true)
                .flatMap(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .flatMap(SOCIAL_NETWORK_LOGIN_RESPONSE_ERROR_HANDLING)
                .doOnSuccess(new LoginResultConsumer(LoginMethod.BOOKING, true))
                .doAfterSuccess(DefaultLoginManager.this::resetSessionUnlessRedirectAfterBooking);

        if (onSuccessAction != null) {
            observable = observable.doAfterSuccess(baseResponse -> {
                if (baseResponse.getStatus() != LoginResponseStatus.REDIRECT) {
                    onSuccessAction.call();
                }
            });
        }

        if (onError != null) {
            observable = observable.doOnError(throwable -> onError.call(throwable));
        }

        observable
                .subscribeOn(schedulersProvider.io())
                .subscribe(baseResponse -> this.onBookingLoginSuccess(formToken, baseResponse),
                        throwable -> this.onBookingLoginError(formToken, resolveDuplicate, throwable));
    }

    /**
     * Same flow as loginUsingBooking with the uid sent along. The signed-in flag comes from
     * whether the email is non-empty. onFacebookLoginSuccess passes the email in the uid position
     * with null details, so LastLoginInfo shows the email.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loginUsingFacebook(
            String email,
            String formToken,
            String uid,
            boolean resolveDuplicate,
            final PendingAction onSuccessAction,
            ImageErrorAction<Throwable> onError
    ) {
        int resolveDuplicateFlag = resolveDuplicate ? 1 : 0;
        Single<BaseResponse> observable = getLoginRetrofitService()
                .doFacebookLogin(resolveDuplicateFlag, formToken, true, uid, null)
                .flatMap(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .flatMap(SOCIAL_NETWORK_LOGIN_RESPONSE_ERROR_HANDLING)
                .doOnSuccess(new LoginResultConsumer(LoginMethod.FACEBOOK, email))
                .doAfterSuccess(DefaultLoginManager.this::resetSessionUnlessRedirectAfterFacebook);

        if (onSuccessAction != null) {
            observable = observable.doAfterSuccess(baseResponse -> {
                if (baseResponse.getStatus() != LoginResponseStatus.REDIRECT) {
                    onSuccessAction.call();
                }
            });
        }

        if (onError != null) {
            observable = observable.doOnError(throwable -> onError.call(throwable));
        }

        observable
                .subscribeOn(schedulersProvider.io())
                .subscribe(baseResponse -> this.onFacebookLoginSuccess(email, uid, formToken, baseResponse),
                        throwable -> this.onFacebookLoginError(email, uid, formToken, resolveDuplicate, throwable));
    }

    /**
     * Same shape as loginUsingFacebook, sending only the duplicate flag and the token. The email
     * sets both the signed-in flag and what LastLoginInfo shows.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loginUsingGoogle(
            String email,
            String token,
            boolean resolveDuplicate,
            final PendingAction onSuccessAction,
            ImageErrorAction<Throwable> onError
    ) {
        int resolveDuplicateFlag = resolveDuplicate ? 1 : 0;
        Single<BaseResponse> observable = getLoginRetrofitService()
                .doGoogleLogin(resolveDuplicateFlag, token, true)
                .flatMap(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .flatMap(SOCIAL_NETWORK_LOGIN_RESPONSE_ERROR_HANDLING)
                .doOnSuccess(new LoginResultConsumer(LoginMethod.GOOGLE, email))
                .doAfterSuccess(DefaultLoginManager.this::resetSessionUnlessRedirectAfterGoogle);

        if (onSuccessAction != null) {
            observable = observable.doAfterSuccess(baseResponse -> {
                if (baseResponse.getStatus() != LoginResponseStatus.REDIRECT) {
                    onSuccessAction.call();
                }
            });
        }

        if (onError != null) {
            observable = observable.doOnError(onError::call);
        }

        observable
                .subscribeOn(schedulersProvider.io())
                .subscribe(baseResponse -> this.onGoogleLoginSuccess(email, token, baseResponse),
                        throwable -> this.onGoogleLoginError(email, token, resolveDuplicate, throwable));
    }

    /**
     * Ignored while a user is signed in, and onSuccess is not called then;
     * reloginAfterPasswordChange logs in without this check.
     */
    @Override
    public void loginUsingKayak(String email, String password, PendingAction onSuccess) {
        if (this.currentUser == null || !this.currentUser.isSignedIn()) {
            internalKayakLogin(email, password, onSuccess);
        }
    }

    /**
     * Same shape as loginUsingBooking. On success, onNaverLoginSuccess passes null details and ""
     * as the uid, so the empty details fall back to that uid and LastLoginInfo gets an empty
     * string.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loginUsingNaver(
            String formToken,
            boolean resolveDuplicate,
            final PendingAction onSuccessAction,
            ImageErrorAction<Throwable> onError
    ) {
        int resolveDuplicateFlag = resolveDuplicate ? 1 : 0;
        Single<BaseResponse> observable = getLoginRetrofitService()
                .doNaverLogin(resolveDuplicateFlag, formToken, true)
                .flatMap(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .flatMap(SOCIAL_NETWORK_LOGIN_RESPONSE_ERROR_HANDLING)
                .doOnSuccess(new LoginResultConsumer(LoginMethod.NAVER, true))
                .doAfterSuccess(DefaultLoginManager.this::resetSessionUnlessRedirectAfterNaver);

        if (onSuccessAction != null) {
            observable = observable.doAfterSuccess(baseResponse -> {
                if (baseResponse.getStatus() != LoginResponseStatus.REDIRECT) {
                    onSuccessAction.call();
                }
            });
        }

        if (onError != null) {
            observable = observable.doOnError(throwable -> onError.call(throwable));
        }

        observable
                .subscribeOn(schedulersProvider.io())
                .subscribe(baseResponse -> this.onNaverLoginSuccess(formToken, baseResponse),
                        throwable -> this.onNaverLoginError(formToken, resolveDuplicate, throwable));
    }

    @SuppressLint("CheckResult")
    @Override
    public void logout(boolean showNotification) {
        // Two paths chosen by currentUser: without a signed-in user only local state is cleared,
        // and with one the server logout runs first. Both outcomes of either path end in onLogout,
        // so LOGOUT_SUCCESS is posted even when a step fails; failures also go to the crash
        // reporter.
        if (this.currentUser == null || !this.currentUser.isSignedIn()) {
            // Not signed in, so only the local user state is cleared
            Completable
                    .fromAction(this::clearUserState)
                    .subscribeOn(schedulersProvider.io())
                    .subscribe(
                            () -> onLocalLogoutCompleted(showNotification),
                            throwable -> onLocalLogoutError(showNotification, throwable));

            return;
        }

        // The service is fetched now, on the calling thread, so the logout started by
        // onServerChange uses the old service before that method clears the field.
        Completable logoutObservable = getLoginRetrofitService().doLogout();

        // doOnEvent fires on completion, with a null throwable, as well as on error, so local
        // state is cleared after the server call however it ends.
        logoutObservable = logoutObservable.doOnEvent(throwable -> clearUserStateOnError(throwable));

        logoutObservable
                .subscribeOn(schedulersProvider.io())
                .subscribe(
                        () -> onRemoteLogoutCompleted(showNotification),
                        throwable -> onRemoteLogoutError(showNotification, throwable));
    }

    @Override
    public void logoutNotificationPerformed() {
        // Clears the flag that onLogout set, so observers stop being told to show the notice.
        logoutNotificationRequiredLiveData.postValue(false);
    }

    @Override
    public void manualInternalLogin(String userId, String uid) {
        // Runs the stored-user path with ids from the caller instead of from storage, so the user
        // goes through onLogin. The posted state is LOGGED_IN or NOT_LOGGED_IN depending on
        // whether the StoredUser's email is empty.
        internalLogin(
                LoginMethod.STORED,
                Maybe.just(new AppLifecycleTracker.StoredUser(userId, uid))
        );
    }

    @Override
    public void onServerChange() {
        // Settings are read from Koin at call time, not from the injected field. A signed-in user
        // is logged out, with a notice, only when auth is disabled there.
        if (this.currentUser != null &&
                this.currentUser.isSignedIn() &&
                org.koin.java.KoinJavaComponent.<SessionSettings>get(SessionSettings.class).isAuthDisabled()) {
            logout(true);
        }

        // Cleared after the logout above has already been built on the old service.
        loginRetrofitService = null;
    }

    @Override
    public void reloginAfterPasswordChange(String email, String password, PendingAction onSuccessAction) {
        // Unlike loginUsingKayak, there is no signed-in check, so this runs while the current user
        // is still signed in.
        internalKayakLogin(email, password, onSuccessAction);
    }

    @SuppressLint("CheckResult")
    @Override
    public Completable sendForgotPasswordInstructions(String email) {
        // Returns a cold Completable: nothing is sent until the caller subscribes, and no
        // scheduler is applied here. Only status ERROR fails it, as LoginResponseException, and
        // the response body is otherwise dropped.
        Completable forgotPasswordObservable = getLoginRetrofitService()
                .sendForgotPasswordInstructions(email, true)
                .flatMap(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .ignoreElement();

        return forgotPasswordObservable;
    }

    @SuppressLint("CheckResult")
    @Override
    public void signupOnKayak(String email, String password, boolean joinKayakRewards, PendingAction onSuccess) {
        // Ignored while signed in. ResponseErrorMapper accepts only SUCCESS with a session token
        // and a uid. onSuccess is attached with doOnSuccess, so it runs before onSignupResponse
        // posts SIGNUP_SUCCESS and before the session reset, unlike the login methods.
        if (this.currentUser == null || !this.currentUser.isSignedIn()) {
            Single<BaseResponse> observable =
                    getLoginRetrofitService()
                            .doKayakSignup(email, password, joinKayakRewards)
                            .flatMap(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                            .flatMap(new ResponseErrorMapper(sessionSettings))
                            .doOnSuccess(new LoginResultConsumer(LoginMethod.KAYAK, email))
                            .doAfterSuccess(baseResponse -> resetSessionAfterSignup(baseResponse));

            if (onSuccess != null) {
                observable = observable.doOnSuccess(baseResponse -> onSuccess.call());
            }

            observable
                    .subscribeOn(schedulersProvider.io())
                    .subscribe(baseResponse -> onSignupResponse(email, baseResponse),
                            throwable -> onSignupError(throwable));
        }
    }

    private void onLogin(LoginMethod loginMethod, String email, String uid) {
        // The signed-in flag follows the email: an empty email gives a signed-out User.
        onLogin(loginMethod, email, uid, !StringUtils.isEmpty(email));
    }

    /**
     * Every path that records a user goes through here, usually on an IO thread. The session
     * cookie is cleared first, so the poll started next waits for a new session id; STORED and
     * TOKEN logins skip that poll.
     */
    private void onLogin(LoginMethod loginMethod, String email, String uid, boolean signedIn) {
        CookieStore2.getInstance().clearSessionCookie();
        if (!(loginMethod.equals(LoginMethod.STORED) || loginMethod.equals(LoginMethod.TOKEN))) {
            triggerLoginSessionRenewLiveData();
        }
        CrashReporter.crashlyticsLogExtra("UserLogin", "loginMethod: " + loginMethod);
        // Update the user in memory
        if (this.currentUser != null && this.currentUser.isSignedIn() && org.koin.java.KoinJavaComponent.<SessionSettings>get(SessionSettings.class).isAuthDisabled()) {
            logout(false);
        } else {
            // Replaced, persisted, then posted, so storage and the LiveData receive the same
            // object that currentUser now holds.
            setUser(new User(email, uid, signedIn));
            // Store the user
            userStorage.setUser(currentUser);
            userLiveData.postValue(currentUser);
            // The crash reporter's user id is the uid, not the email.
            CrashReporter.crashlyticsLogUserId(uid);
        }
    }

    private HotelsCombinedService getLoginRetrofitService() {
        // Built on first use after construction or after onServerChange, and reused otherwise.
        if (this.loginRetrofitService == null) {
            loginRetrofitService = ServiceFactory.newService(HotelsCombinedService.class);
        }
        return this.loginRetrofitService;
    }

    /**
     * Email and password login. ResponseErrorMapper rejects REDIRECT too, so this flow never posts
     * a redirect state. On success, LoginResultConsumer records the user, onKayakLoginSuccess
     * posts LOGIN_SUCCESS, onSuccessAction runs, and then the session is reset.
     */
    @SuppressLint("CheckResult")
    private void internalKayakLogin(String email, String password, PendingAction onSuccessAction) {
        Single<BaseResponse> abstractSingle = getLoginRetrofitService().doKayakLogin(email, password, true)
                .flatMap(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .flatMap(new ResponseErrorMapper(sessionSettings))
                .doOnSuccess(new LoginResultConsumer(LoginMethod.KAYAK, email))
                .doAfterSuccess(baseResponse -> resetSessionAfterKayakLogin(baseResponse));

        if (onSuccessAction != null) {
            abstractSingle = abstractSingle.doAfterSuccess(baseResponse -> onSuccessAction.call());
        }

        abstractSingle
                .subscribeOn(schedulersProvider.io())
                .subscribe(baseResponse -> onKayakLoginSuccess(email, baseResponse),
                        throwable -> onKayakLoginError(throwable));
    }

    @SuppressLint("CheckResult")
    private void internalLogin(LoginMethod loginMethod, Maybe<AppLifecycleTracker.StoredUser> storedUserObservable) {
        // A present user goes through onLogin in doOnSuccess and then onStoredUserLoaded. An empty
        // Maybe runs only refreshSession. An error posts LOGIN_ERROR for the given method.
        storedUserObservable
                .doOnSuccess(storedUser -> onLoginUserLoaded(loginMethod, storedUser))
                .subscribeOn(schedulersProvider.io())
                .subscribe(storedUser -> onStoredUserLoaded(loginMethod, storedUser),
                        throwable -> onLoginError(loginMethod, throwable),
                        () -> refreshSession());
    }

    @SuppressLint("CheckResult")
    private void postLoginState(LoginState loginState) {
        // Moves the update onto the main scheduler, because updateLoginState uses
        // LiveData.setValue, which must run on the main thread; failures are only logged.
        Single
                .just(loginState)
                .subscribeOn(schedulersProvider.main())
                .subscribe(loginState2 -> updateLoginState(loginState2), RxUtils.rx3LogExceptions());
    }

    @SuppressLint("CheckResult")
    private void silentlyResetSession() {
        // Refreshes on a new thread; its errors are logged and do not change the login outcome.
        sessionManager
                .forceRefreshSession()
                .subscribeOn(schedulersProvider.newThread())
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
    }

    private void onFacebookLinkSuccess(
            String email,
            String uid,
            String accessToken,
            String formToken,
            BaseResponse baseResponse
    ) throws Throwable {
        // Forwards its arguments in the same order, tagged LoginMethod.FACEBOOK.
        onSocialLoginSuccess(baseResponse, email, uid, accessToken, formToken, LoginMethod.FACEBOOK);
    }

    private void onGoogleLinkSuccess(
            final String email,
            final String uid,
            final String formToken,
            BaseResponse baseResponse
    ) throws Throwable {
        // No access token is forwarded, so a redirect state from this link carries null there.
        onSocialLoginSuccess(baseResponse, email, uid, null, formToken, LoginMethod.GOOGLE);
    }

    private void onSocialLoginSuccess(
            BaseResponse baseResponse,
            String userDetails,
            String uid,
            String accessToken,
            String formToken,
            LoginMethod loginMethod
    ) {
        // SUCCESS records LastLoginInfo and then LOGIN_SUCCESS. REDIRECT skips LastLoginInfo and
        // posts a state with the redirect action and the form token to continue with. Other
        // statuses post nothing; SOCIAL_NETWORK_LOGIN_RESPONSE_ERROR_HANDLING, the last mapper in
        // each calling chain, keeps them from reaching here.
        switch (baseResponse.getStatus()) {
            case SUCCESS:
                // Empty details fall back to the uid: with userDetails null and uid "x",
                // LastLoginInfo shows "x".
                lastLoginInfoLiveData.postValue(new LastLoginInfo(StringUtils.isEmpty(userDetails) ? uid : userDetails, loginMethod));
                postLoginState(new LoginState(loginMethod, LoginState.LoginStateType.LOGIN_SUCCESS));
                return;

            case REDIRECT:
                // The form token from the response wins, and the caller's is the fallback when the
                // response has none.
                LoginState loginState = new LoginState(
                        loginMethod,
                        userDetails,
                        uid,
                        baseResponse.getFormToken() != null ? baseResponse.getFormToken() : formToken,
                        accessToken,
                        baseResponse.getRedirectMessage().getLoginStateRedirectAction()
                );

                postLoginState(loginState);
        }
    }

    /**
     * Posts the error state for a failed login. For a {@link LoginResponseException} its uid and form token are
     * logged and its message is passed on with the state.
     */
    private void standardErrorHandling(LoginMethod loginMethod, LoginState.LoginStateType state, String userDetails, String uid, String formToken, String accessToken, LoginErrorCode loginErrorCode, Throwable throwable) {
        // Each failure is reported whatever its type, but only a LoginResponseException adds its
        // details.
        CrashReporter.crashlytics(throwable);
        String redirectMessage = null;
        if (throwable instanceof LoginResponseException) {
            LoginResponseException exception = (LoginResponseException) throwable;
            CrashReporter.crashlyticsLogExtra(TAG, "UID: " + exception.getUid());
            CrashReporter.crashlyticsLogExtra(TAG, "FORMTOKEN: " + exception.getFormToken());
            // For other throwables redirectMessage stays null, so the posted state has no message.
            redirectMessage = throwable.getMessage();
        }
        LoginState input = new LoginState(loginMethod, state, redirectMessage, userDetails, uid, formToken, accessToken, loginErrorCode);
        postLoginState(input);
    }

    private void onSignupSuccess(String userEmail) {
        lastLoginInfoLiveData.postValue(new LastLoginInfo(userEmail, LoginMethod.KAYAK));
        // updateLoginState follows SIGNUP_SUCCESS with LOGGED_IN.
        postLoginState(new LoginState(LoginMethod.KAYAK, LoginState.LoginStateType.SIGNUP_SUCCESS));
    }

    private void onKayakLoginSuccess(String email, BaseResponse baseResponse) throws Throwable {
        // The response is not read; ResponseErrorMapper has already required SUCCESS and a uid.
        onLoginSuccess(email);
    }

    private void onLogout(boolean showNotification) {
        // Always posted as LoginMethod.STORED, whichever method signed the user in.
        postLoginState(new LoginState(LoginMethod.STORED, LoginState.LoginStateType.LOGOUT_SUCCESS));
        logoutNotificationRequiredLiveData.postValue(showNotification);
    }

    /**
     * Shared by the password, token and magic-link successes, so each of them is recorded as
     * LoginMethod.KAYAK in LastLoginInfo and in the posted state.
     */
    private void onLoginSuccess(String userEmail) {
        lastLoginInfoLiveData.postValue(new LastLoginInfo(userEmail, LoginMethod.KAYAK));
        postLoginState(new LoginState(LoginMethod.KAYAK, LoginState.LoginStateType.LOGIN_SUCCESS));
    }

    /**
     * Covers both request failures and the IllegalArgumentException thrown by
     * onTokenLoginResponse; the state is posted before onError is called.
     */
    private void onTokenLoginError(PendingAction onError, Throwable throwable) throws Throwable {
        standardErrorHandling(LoginMethod.TOKEN, LoginState.LoginStateType.LOGIN_ERROR, null, null, null, null, null, throwable);
        onError.call();
    }

    /**
     * Reports the failure but still completes the logout, so observers get LOGOUT_SUCCESS.
     */
    private void onLogoutError(final Throwable throwable, final boolean showNotification) {
        CrashReporter.crashlytics(throwable);
        onLogout(showNotification);
    }

    private void onGoogleLinkError(
            final String email,
            final String uid,
            final String formToken,
            Throwable throwable
    ) throws Throwable {
        // Link failures become LINK_ERROR with LINK_EXISTING_ACCOUNT, which updateLoginState
        // follows with NOT_LOGGED_IN.
        standardErrorHandling(LoginMethod.GOOGLE, LoginState.LoginStateType.LINK_ERROR, email, uid, formToken, null, LoginErrorCode.LINK_EXISTING_ACCOUNT, throwable);
    }

    private void onFacebookLinkError(
            String email,
            String uid,
            String formToken,
            String token,
            Throwable throwable
    ) throws Throwable {
        standardErrorHandling(LoginMethod.FACEBOOK, LoginState.LoginStateType.LINK_ERROR, email, uid, formToken, token, LoginErrorCode.LINK_EXISTING_ACCOUNT, throwable);
    }

    /**
     * Used by internalLogin, so the error carries the method the caller passed.
     */
    private void onLoginError(LoginMethod loginMethod, Throwable throwable) throws Throwable {
        standardErrorHandling(loginMethod, LoginState.LoginStateType.LOGIN_ERROR, null, null, null, null, null, throwable);
    }

    private void onKayakLoginError(Throwable throwable) throws Throwable {
        standardErrorHandling(LoginMethod.KAYAK, LoginState.LoginStateType.LOGIN_ERROR, null, null, null, null, null, throwable);
    }

    /**
     * Runs inside doOnSuccess. On success the token is stored before onLogin records the user, and
     * the recorded uid is the method's tracking label rather than a server id. On failure
     * onFinally runs, and the throw becomes the stream error, so onTokenLoginSuccess and the
     * session reset are skipped.
     */
    private void onTokenLoginResponse(
            PendingAction onSuccess,
            PendingAction onFinally,
            TokenLogin tokenLogin,
            AuthTokenResponse tokenLoginResponse
    ) throws Throwable {
        if (tokenLoginResponse.isSuccessful()) {
            sessionSettings.storeSessionToken(tokenLoginResponse.getToken());
            onLogin(LoginMethod.TOKEN, tokenLoginResponse.getEmail(), LoginMethod.TOKEN.getTrackingLabel());
            onSuccess.call();
        } else {
            onFinally.call();
            throw new IllegalArgumentException("Invalid access token");
        }
    }

    private void onTokenLoginSuccess(AuthTokenResponse tokenLoginResponse) throws Throwable {
        // Identity for LastLoginInfo comes from the token response's email.
        onLoginSuccess(tokenLoginResponse.getEmail());
    }

    private void onMagicLinkLoginSuccess(String magicKey, BaseResponse baseResponse) throws Throwable {
        onLoginSuccess(magicKey);
    }

    private void onMagicLinkLoginError(Throwable throwable) throws Throwable {
        standardErrorHandling(LoginMethod.KAYAK, LoginState.LoginStateType.LOGIN_ERROR, null, null, null, null, null, throwable);
    }

    private void onFacebookLoginSuccess(
            String email,
            String uid,
            String formToken,
            BaseResponse baseResponse
    ) throws Throwable {
        // Details are null and the email sits in the uid slot, so LastLoginInfo shows the email on
        // SUCCESS.
        onSocialLoginSuccess(baseResponse, null, email, uid, formToken, LoginMethod.FACEBOOK);

    }

    private void onFacebookLoginError(
            String email,
            String uid,
            String formToken,
            boolean resolveDuplicate,
            Throwable throwable
    ) throws Throwable {
        // resolveDuplicate true gives CONFIRM_PASSWORD and false gives NONE; the same rule is used
        // in the other social and booking error handlers.
        standardErrorHandling(LoginMethod.FACEBOOK, LoginState.LoginStateType.LOGIN_ERROR, null, email, formToken, uid, resolveDuplicate ? LoginErrorCode.CONFIRM_PASSWORD : LoginErrorCode.NONE, throwable);
    }

    private void onGoogleLoginSuccess(
            String email,
            String accessToken,
            BaseResponse baseResponse
    ) throws Throwable {
        onSocialLoginSuccess(baseResponse, null, email, null, accessToken, LoginMethod.GOOGLE);
    }

    private void onGoogleLoginError(
            String email,
            String token,
            boolean resolveDuplicate,
            Throwable throwable
    ) throws Throwable {
        standardErrorHandling(LoginMethod.GOOGLE, LoginState.LoginStateType.LOGIN_ERROR, null, email, token, null, resolveDuplicate ? LoginErrorCode.CONFIRM_PASSWORD : LoginErrorCode.NONE, throwable);
    }

    private void onNaverLoginSuccess(String accessToken, BaseResponse baseResponse) throws Throwable {
        // An empty uid with null details means LastLoginInfo records "".
        onSocialLoginSuccess(baseResponse, null, "", null, accessToken, LoginMethod.NAVER);
    }

    private void onNaverLoginError(String formToken, boolean resolveDuplicate, Throwable throwable) throws Throwable {
        standardErrorHandling(LoginMethod.NAVER, LoginState.LoginStateType.LOGIN_ERROR, null, null, formToken, null, resolveDuplicate ? LoginErrorCode.CONFIRM_PASSWORD : LoginErrorCode.NONE, throwable);
    }

    private void onBookingLoginSuccess(final String accessToken, BaseResponse baseResponse) throws Throwable {
        // Same as the Naver case: LastLoginInfo records "" on SUCCESS.
        onSocialLoginSuccess(baseResponse, null, "", null, accessToken, LoginMethod.BOOKING);
    }

    private void onBookingLoginError(String formToken, boolean resolveDuplicate, Throwable throwable) throws Throwable {
        standardErrorHandling(LoginMethod.BOOKING, LoginState.LoginStateType.LOGIN_ERROR, null, null, formToken, null, resolveDuplicate ? LoginErrorCode.CONFIRM_PASSWORD : LoginErrorCode.NONE, throwable);
    }

    private void onSignupResponse(String email, BaseResponse baseResponse) throws Throwable {
        onSignupSuccess(email);
    }

    private void onSignupError(Throwable throwable) throws Throwable {
        standardErrorHandling(LoginMethod.KAYAK, LoginState.LoginStateType.SIGNUP_ERROR, null, null, null, null, null, throwable);
    }

    /**
     * The refresh has no scheduler, so it is subscribed on the current IO thread. LOGGED_IN and
     * NOT_LOGGED_IN are not in updateLoginState's switch, so they are set once, as posted.
     */
    private void onStoredUserLoaded(LoginMethod loginMethod, AppLifecycleTracker.StoredUser appUser) throws Throwable {
        sessionManager.forceRefreshSession().subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());

        LoginState.LoginStateType stateType;

        if (StringUtils.isEmpty(appUser.getEmail())) {
            stateType = LoginState.LoginStateType.NOT_LOGGED_IN;
        } else {
            stateType = LoginState.LoginStateType.LOGGED_IN;
        }

        LoginState loginState = new LoginState(loginMethod, stateType);

        postLoginState(loginState);
    }

    /**
     * Sets the event state first. For outcome states it then sets the steady state that follows at
     * once, keeping the method: successes become LOGGED_IN, and logout or errors become
     * NOT_LOGGED_IN. Active observers therefore see two values in a row, such as LOGIN_SUCCESS
     * then LOGGED_IN, while other state types are set only once.
     */
    private void updateLoginState(LoginState loginState) throws Throwable {
        loginStateLiveData.setValue(loginState);

        switch (loginState.getState()) {
            case LOGIN_SUCCESS:
            case SIGNUP_SUCCESS:
                loginStateLiveData.setValue(
                        new LoginState(loginState.getLoginMethod(), LoginState.LoginStateType.LOGGED_IN)
                );
                break;

            case LOGOUT_SUCCESS:
            case SIGNUP_ERROR:
            case LOGIN_ERROR:
            case LINK_ERROR:
                loginStateLiveData.setValue(
                        new LoginState(loginState.getLoginMethod(), LoginState.LoginStateType.NOT_LOGGED_IN)
                );
                break;
        }
    }

    private void onLoginUserLoaded(LoginMethod loginMethod, AppLifecycleTracker.StoredUser storedUser) throws Throwable {
        // The StoredUser's user id is passed as the uid; the callers here pass STORED, which skips
        // the session-id poll in onLogin.
        onLogin(loginMethod, storedUser.getEmail(), storedUser.getUserId());
    }

    /**
     * Reached only when the stored-user Maybe completes empty.
     */
    private void refreshSession() throws Throwable {
        sessionManager.forceRefreshSession().subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
    }

    /**
     * Follow-up request after a successful link. The duplicate flag is fixed at 1 and the link
     * response itself is not read.
     */
    private SingleSource<? extends BaseResponse> facebookLoginRequest(
            String accessToken,
            String uid,
            BaseResponse baseResponse
    ) throws Throwable {
        return getLoginRetrofitService().doFacebookLogin(1, accessToken, true, uid, null);
    }

    private SingleSource<? extends BaseResponse> googleLoginRequest(String accessToken, BaseResponse baseResponse) throws Throwable {
        return getLoginRetrofitService().doGoogleLogin(1, accessToken, true);
    }

    /**
     * Resets even on REDIRECT, unlike the login-only flows below; the same holds for the other
     * unconditional resets.
     */
    private void resetSessionAfterFacebookLink(BaseResponse baseResponse) throws Throwable {
        silentlyResetSession();
    }

    private void resetSessionAfterGoogleLink(BaseResponse baseResponse) throws Throwable {
        silentlyResetSession();
    }

    private void resetSessionAfterTokenLogin(AuthTokenResponse baseResponse) throws Throwable {
        silentlyResetSession();
    }

    private void resetSessionAfterSignup(BaseResponse baseResponse) throws Throwable {
        silentlyResetSession();
    }

    /**
     * A redirect skips the reset, matching LoginResultConsumer, which records no user for
     * REDIRECT.
     */
    private void resetSessionUnlessRedirectAfterNaver(BaseResponse baseResponse) throws Throwable {
        if (baseResponse.getStatus() != LoginResponseStatus.REDIRECT) {
            silentlyResetSession();
        }
    }

    private void resetSessionAfterKayakLogin(BaseResponse baseResponse) throws Throwable {
        silentlyResetSession();
    }

    private void resetSessionUnlessRedirectAfterFacebook(BaseResponse baseResponse) throws Throwable {
        if (baseResponse.getStatus() != LoginResponseStatus.REDIRECT) {
            silentlyResetSession();
        }
    }

    private void resetSessionUnlessRedirectAfterGoogle(BaseResponse baseResponse) throws Throwable {
        if (!(baseResponse.getStatus() == LoginResponseStatus.REDIRECT)) {
            silentlyResetSession();
        }
    }

    private void resetSessionUnlessRedirectAfterBooking(BaseResponse baseResponse) throws Throwable {
        if (baseResponse.getStatus() != LoginResponseStatus.REDIRECT) {
            silentlyResetSession();
        }
    }

    private void onLocalLogoutCompleted(boolean showNotification) throws Throwable {
        onLogout(showNotification);
    }

    private void onRemoteLogoutCompleted(final boolean showNotification) throws Throwable {
        onLogout(showNotification);
    }

    private void onLocalLogoutError(boolean showNotification, Throwable throwable) throws Throwable {
        onLogoutError(throwable, showNotification);
    }

    private void onRemoteLogoutError(final boolean showNotification, Throwable throwable) throws Throwable {
        onLogoutError(throwable, showNotification);
    }

    /**
     * Clears account data, business-mode settings, both cookies and the session manager's server
     * state, and the crash-reporter user. It then installs a signed-out User, persists it and
     * posts it. Both logout paths run this on an IO thread.
     */
    private void clearUserState() {
        org.koin.java.KoinJavaComponent.<AccountDataStore>get(AccountDataStore.class).clear();
        org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).clearBusinessModeSettings();
        CookieStore2.getInstance().clearSessionCookie();
        CookieStore2.getInstance().clearTokenCookie();
        sessionManager.onServerChange();
        CrashReporter.crashlyticsClearUserId();
        // A placeholder instead of null, so after a logout getCurrentUser is non-null while
        // isUserSignedIn is false.
        setUser(new User(null, null, false));
        userStorage.setUser(currentUser);
        userLiveData.postValue(currentUser);
    }

    private void setUser(final User user) {
        currentUser = user;
    }

    /**
     * Called through doOnEvent with a null throwable on success as well; the argument is not read.
     */
    private void clearUserStateOnError(Throwable throwable) throws Throwable {
        clearUserState();
    }

    /**
     * Stricter check used by the password, signup and magic-link flows. Anything but SUCCESS
     * fails, REDIRECT included. Then SessionSettings must hold a session token with text, and the
     * response must carry a uid. The checks run in that order, so a response that fails several
     * reports only the first failure.
     */
    private static class ResponseErrorMapper implements Function<BaseResponse, Single<BaseResponse>> {
        private final SessionSettings sessionSettings;

        private ResponseErrorMapper(SessionSettings sessionSettings) {
            this.sessionSettings = sessionSettings;
        }

        @Override
        public Single<BaseResponse> apply(BaseResponse baseResponse) {
            if (baseResponse.getStatus() != LoginResponseStatus.SUCCESS) {
                return Single.error(new UnexpectedStatusException(baseResponse));
            }
            if (!StringUtils.hasText(sessionSettings.getSessionToken())) {
                return Single.error(new MissingSessionTokenException(baseResponse));
            }
            if (!StringUtils.hasText(baseResponse.getUid())) {
                return Single.error(new MissingUidException(baseResponse));
            }
            return Single.just(baseResponse);
        }
    }

    /**
     * Records the user inside the chain on the IO thread, before the subscriber posts any state.
     * No user is stored for a REDIRECT response.
     */
    private class LoginResultConsumer implements Consumer<BaseResponse> {

        private final LoginMethod loginMethod;
        private final String email;
        private final boolean isSignedIn;

        private LoginResultConsumer(LoginMethod loginMethod, String email) {
            this.loginMethod = loginMethod;
            this.email = email;
            // The signed-in flag comes from whether the email is non-empty; the magic-link flow
            // passes its key here.
            isSignedIn = !StringUtils.isEmpty(email);
        }

        /**
         * For flows without an email: the caller fixes the flag, which is true for booking and
         * Naver, and the email stays null.
         */
        private LoginResultConsumer(LoginMethod loginMethod, boolean isSignedIn) {
            this.loginMethod = loginMethod;
            this.email = null;
            this.isSignedIn = isSignedIn;
        }

        @Override
        public void accept(BaseResponse baseResponse) {
            if (baseResponse.getStatus() != LoginResponseStatus.REDIRECT) {
                // The uid comes from the server response, not from the caller.
                onLogin(loginMethod, email, baseResponse.getUid(), isSignedIn);
            }
        }
    }

    // Polls the session cookie every 500 ms until a session id is present or the maximum wait time has passed
    private void triggerLoginSessionRenewLiveData() {
        // Timed on the wall clock from the call, so the limit also counts the timer delays between
        // reads.
        LocalDateTime startTime = LocalDateTime.now();

        Observable
                .fromCallable(() -> {
                    // Null becomes "" because RxJava does not allow null items, so "no id yet" is
                    // an empty string.
                    String sessionId = CookieStore2.getInstance().getSessionId();
                    return sessionId == null ? "" : sessionId;
                })
                .repeatWhen(completed -> completed.flatMap(empty -> Observable.timer(500, TimeUnit.MILLISECONDS)))
                .takeUntil(sessionId -> {
                    // takeUntil emits the matching value and then completes. The stream ends at
                    // the first non-empty id, or once whole elapsed seconds reach 10; with no id
                    // at all that is roughly twenty reads, half a second apart.
                    return !StringUtils.isEmpty(sessionId)
                            || startTime.until(LocalDateTime.now(), ChronoUnit.SECONDS) >= MAXIMUM_LOGIN_SESSION_RENEW_WAIT_TIME_SECONDS;
                })
                .subscribeOn(schedulersProvider.computation())
                .observeOn(schedulersProvider.main())
                .subscribe(sessionId -> RxUtils.doNothingWith(sessionId), RxUtils.rx3LogExceptions(), () -> renewLoginSession());
    }

    /**
     * Runs on completion on the main thread, where setValue is allowed. It reads the cookie again
     * because the stream's values are dropped, and after a timeout with no id it posts nothing.
     */
    private void renewLoginSession() throws Throwable {
        String sessionId = CookieStore2.getInstance().getSessionId();
        if (!StringUtils.isEmpty(sessionId)) {
            loginSessionRenewLiveData.setValue(sessionId);
        }
    }
}
