/*
 * Wraps RxJava streams so that each one first obtains the current session id and then runs.
 * Failures that signal an invalid session are rewritten as SessionException and resubscribed up to
 * a limit. Most public methods follow one pattern: getSession() feeds the id into a recover or
 * check helper that attaches an error or value mapper to the caller's stream, and a SessionRetry
 * transformer is composed over the whole chain. The mappings are endpoint results flagged by
 * isSessionError(), JSON 401 responses, 403 responses and Iris error bodies. Because the retry
 * sits outside getSession(), each new attempt passes through the session lookup again. The
 * withLocalCheck variants compose no retry transformer.
 */
package com.pelratra.android.core.session;

import com.google.gson.Gson;
import com.pelratra.android.core.cookies.CookieStore2;
import com.pelratra.android.core.functions.ViewFactory;
import com.pelratra.android.core.irisErrors.ApiErrorResponse;
import com.pelratra.android.core.irisErrors.HttpResponseException;
import com.pelratra.android.core.irisErrors.IrisErrorResponse;
import com.pelratra.android.core.irisErrors.IrisErrorResponseException;
import com.pelratra.android.core.net.SessionErrorAware;
import com.pelratra.android.core.util.CrashReporter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.MaybeTransformer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.functions.Function;

import retrofit2.HttpException;
import retrofit2.Response;

import okhttp3.ResponseBody;

public enum SessionErrorChecker implements SessionErrorCheck {
    /**
     * Single shared instance. It keeps no mutable state, because retry limits live in the
     * transformers created for each call.
     */
    INSTANCE;

    private static final String TAG = "SessionErrorRetryTransformer";

    /**
     * Default retry limit. The retry predicate sees counts 1, 2 and 3 for successive
     * SessionExceptions and resubscribes only while the count is below this limit, so a guarded
     * call is attempted at most 3 times in total.
     */
    private static final int MAX_SESSION_RETRIES = 3;
    private static final int HTTP_CODE_401_UNAUTHORIZED = 401;
    private static final int HTTP_CODE_403_FORBIDDEN = 403;

    /**
     * The only error type the retry transformers act on. The private constructor means only the
     * enclosing checker creates these.
     */
    public static class SessionException extends InvalidLoginException {
        /**
         * The session id that was in use when the failure was seen, read by the retry transformers
         * to clear the matching cookie.
         */
        private final String sessionId;

        public String getSessionId() {
            return sessionId;
        }

        /**
         * errorCode is the API error code for a JSON 401, the exception message for a 403, and a
         * fixed string for flagged endpoint results and Iris invalid sessions.
         */
        private SessionException(String errorCode, String sessionId, Object errorObject) {
            super(errorCode, false, errorObject);
            this.sessionId = sessionId;
        }
    }

    @Override
    public <T> Observable<T> checkBadlyBrokenAPIThatReturnsHTMLErrorBody(Observable<T> observable) {
        // 403 mapping: an HttpException with code 403 becomes a retriable SessionException, and
        // every other error passes through and is not retried.
        return getSession().flatMapObservable(s -> recover403Observable(observable, s)).compose(new SessionRetryObservable<>(MAX_SESSION_RETRIES));
    }

    @Override
    public <T extends SessionErrorAware> Observable<T> withEndpointResultCheck(Observable<T> observable) {
        return withEndpointResultCheck(observable, MAX_SESSION_RETRIES);
    }

    @Override
    public <T extends SessionErrorAware> Observable<T> withEndpointResultCheck(Observable<T> observable, int maxRetries) {
        // The retry is composed after flatMapObservable, so a resubscription re-enters
        // getSession() before the stream runs again. With maxRetries 1, the first SessionException
        // is already final, because the count 1 is not below 1.
        return getSession().flatMapObservable(s -> checkSessionObservable(observable, s)).compose(new SessionRetryObservable<>(maxRetries));
    }

    /**
     * Inspects successful items rather than errors. A flagged item is replaced by a
     * SessionException that carries the item as its error object and ends the stream, so on retry
     * the items emitted before it are emitted again from the start.
     */
    private <T extends SessionErrorAware> ObservableSource<T> checkSessionObservable(Observable<T> source, String s) throws Throwable {
        return source.flatMap(r -> {
            return r.isSessionError()
                    ? newObservableSessionException(s, r, "Expired/invalid session detected from API response")
                    : Observable.just(r);
        });
    }

    @Override
    public <T> Observable<T> withErrorCheck(Observable<T> observable) {
        // 401 mapping: only a 401 response with a JSON content type becomes a SessionException.
        return getSession().flatMapObservable(s -> recoverSessionObservable(observable, s)).compose(new SessionRetryObservable<>(MAX_SESSION_RETRIES));
    }

    @Override
    public <T> Observable<T> withIrisCheck(Observable<T> observable) {
        // Iris mapping: only a 401 whose parsed body reports an invalid session is retried, and
        // other parsed bodies or raw bodies surface as their own exception types.
        return getSession().flatMapObservable(s -> recoverIrisObservable(observable, s)).compose(new SessionRetryObservable<>(MAX_SESSION_RETRIES));
    }

    @Override
    public <T> Observable<T> withLocalCheck(Observable<T> observable) {
        // Unlike the other variants, no SessionRetryObservable is composed here.
        return getSession().flatMapObservable(new SessionUpdateObservable(observable));
    }

    @Override
    public <T extends SessionErrorAware> Single<T> withEndpointResultCheck(Single<T> source) {
        return withEndpointResultCheck(source, MAX_SESSION_RETRIES);
    }

    @Override
    public <T extends SessionErrorAware> Single<T> withEndpointResultCheck(Single<T> source, int maxRetries) {
        return getSession().flatMap(s -> checkSessionSingle(source, s)).compose(new SessionRetrySingle<>(maxRetries));
    }

    /**
     * Single form of the endpoint check: a Single carries one value, so a flagged result fails the
     * whole call, with that result as the error object.
     */
    private <T extends SessionErrorAware> SingleSource<T> checkSessionSingle(Single<T> source, String s) throws Throwable {
        return source.flatMap(result -> {
            return result.isSessionError()
                    ? newSingleSessionException(s, result, "Expired/invalid session detected from API response")
                    : Single.just(result);
        });
    }

    @Override
    public <T> Single<T> withErrorCheck(Single<T> source) {
        return getSession().flatMap(s -> recoverSessionSingle(source, s)).compose(new SessionRetrySingle<>(MAX_SESSION_RETRIES));
    }

    @Override
    public <T> Single<T> withIrisCheck(Single<T> source) {
        return getSession().flatMap(s -> recoverIrisSingle(source, s)).compose(new SessionRetrySingle<>(MAX_SESSION_RETRIES));
    }

    @Override
    public <T> Single<T> withLocalCheck(Single<T> source) {
        // SingleSessionWrapper ignores the id, so this only defers subscribing to source until
        // getSessionSingle() emits. Errors pass through unchanged and are not retried.
        return getSession().flatMap(new SingleSessionWrapper<>(source));
    }

    @Override
    public <T extends SessionErrorAware> Maybe<T> withEndpointResultCheck(Maybe<T> source) {
        return withEndpointResultCheck(source, MAX_SESSION_RETRIES);
    }

    @Override
    public <T extends SessionErrorAware> Maybe<T> withEndpointResultCheck(Maybe<T> resultFlow, int maxRetries) {
        return getSession().flatMapMaybe(s -> checkSessionMaybe(resultFlow, s)).compose(new SessionRetryMaybe<>(maxRetries));
    }

    private <T extends SessionErrorAware> MaybeSource<T> checkSessionMaybe(Maybe<T> resultFlow, String s) throws Throwable {
        return resultFlow.flatMap(r -> {
            return r.isSessionError()
                    ? newMaybeSessionException(s, r, "Expired/invalid session detected from API response")
                    : Maybe.just(r);
        });
    }

    @Override
    public <T> Maybe<T> withErrorCheck(Maybe<T> resultFlow) {
        return getSession().flatMapMaybe(s -> recoverSessionMaybe(resultFlow, s)).compose(new SessionRetryMaybe<>(MAX_SESSION_RETRIES));
    }

    @Override
    public <T> Maybe<T> withIrisCheck(Maybe<T> resultFlow) {
        return getSession().flatMapMaybe(s -> recoverIrisMaybe(resultFlow, s)).compose(new SessionRetryMaybe<>(MAX_SESSION_RETRIES));
    }

    @Override
    public <T> Maybe<T> withLocalCheck(Maybe<T> resultFlow) {
        return getSession().flatMapMaybe(new SessionUpdateSingle(resultFlow));
    }

    @Override
    public Completable withErrorCheck(Completable completable) {
        return getSession().flatMapCompletable(s -> recoverSessionCompletable(completable, s)).compose(new SessionRetryCompletable(MAX_SESSION_RETRIES));
    }

    @Override
    public Completable withIrisCheck(Completable completable) {
        return getSession().flatMapCompletable(s -> recoverIrisCompletable(completable, s)).compose(new SessionRetryCompletable(MAX_SESSION_RETRIES));
    }

    @Override
    public Completable withLocalCheck(Completable completable) {
        return getSession().flatMapCompletable(new SessionUpdateCompletable(completable));
    }

    @Override
    public <T> Single<T> checkBadlyBrokenAPIThatReturnsHTMLErrorBody(Single<T> source) {
        return getSession().flatMap(s -> recover403Single(source, s)).compose(new SessionRetrySingle<>(MAX_SESSION_RETRIES));
    }

    @Override
    public <T> Maybe<T> checkBadlyBrokenAPIThatReturnsHTMLErrorBody(Maybe<T> day) {
        // Applying the transformer directly is equivalent to compose: retries still re-enter
        // getSession() before recover403Maybe.
        return new SessionRetryMaybe<T>(MAX_SESSION_RETRIES).apply(getSession().flatMapMaybe(s -> recover403Maybe(day, s)));
    }

    @Override
    public Completable checkBadlyBrokenAPIThatReturnsHTMLErrorBody(Completable completable) {
        return getSession().flatMapCompletable(s -> recover403Completable(completable, s)).compose(new SessionRetryCompletable(MAX_SESSION_RETRIES));
    }

    private Single<String> getSession() {
        // Looks SessionManager up through Koin on every call instead of keeping a reference, and
        // returns its Single without subscribing to it.
        return org.koin.java.KoinJavaComponent.<SessionManager>get(SessionManager.class).getSessionSingle();
    }

    /**
     * Any HttpException whose code() equals 403 becomes a SessionException, whatever its body holds.
     * It carries no error object, and the exception message is used as its error code.
     */
    private <T> Observable<T> convert403ToSessionError(String s, Throwable t) {
        if (!(t instanceof HttpException)) {
            return Observable.error(t);
        }
        HttpException e = (HttpException) t;
        if (e.code() == HTTP_CODE_403_FORBIDDEN) {
            return newObservableSessionException(s, null, t.getMessage());
        }

        return Observable.error(t);
    }

    /**
     * Completable form of the 403 rule: code 403 gives a SessionException with the exception
     * message as its code and no error object, and any other error is re-emitted unchanged.
     */
    private Completable convert403ToSessionErrorCompletable(String s, Throwable t) {
        if (!(t instanceof HttpException)) {
            return Completable.error(t);
        }
        HttpException e = (HttpException) t;
        if (e.code() == HTTP_CODE_403_FORBIDDEN) {
            return newCompletableSessionException(s, null, t.getMessage());
        }
        return Completable.error(t);
    }

    /**
     * Same 403 rule for Maybe and, below, for Single, with the test inverted so that the
     * conversion is the fall-through case.
     */
    private <T> Maybe<T> convert403ToSessionErrorMaybe(String sessionId, Throwable error) {
        if (!(error instanceof HttpException)) {
            return Maybe.error(error);
        }

        HttpException exception = (HttpException) error;
        if (exception.code() != HTTP_CODE_403_FORBIDDEN) {
            return Maybe.error(error);
        }

        return newMaybeSessionException(sessionId, null, error.getMessage());
    }

    private <T> Single<T> convert403ToSessionErrorSingle(String sessionId, Throwable error) {
        if (!(error instanceof HttpException)) {
            return Single.error(error);
        }

        HttpException exception = (HttpException) error;
        if (exception.code() != HTTP_CODE_403_FORBIDDEN) {
            return Single.error(error);
        }

        return newSingleSessionException(sessionId, null, error.getMessage());
    }

    /**
     * A missing content-type header counts as non-JSON. A value such as application/json;
     * charset=utf-8 passes, because only the prefix is compared.
     */
    private boolean isNotJsonResponse(Response error) {
        String mimeTypeWithCharset = error.raw().header("content-type");
        return mimeTypeWithCharset == null || !mimeTypeWithCharset.startsWith("application/json");

    }

    /**
     * 401 mapping for Observable. Non-HTTP errors, codes other than 401 and non-JSON 401s pass
     * through. A JSON 401 is parsed with ApiErrorResponse.fromResponse, and its error code becomes
     * the SessionException code, with the parsed response as the error object. Example: a 401 with
     * application/json becomes a retriable SessionException, while a 401 with text/html stays an
     * HttpException.
     */
    private <T> Observable<? extends T> convertHttpExceptionToSessionError(String sessionId, Throwable error) {
        if (!(error instanceof HttpException)) {
            return Observable.error(error);
        }

        HttpException exception = (HttpException) error;
        Response response = exception.response();
        if (response.code() != HTTP_CODE_401_UNAUTHORIZED || isNotJsonResponse(response)) {
            return Observable.error(error);
        }

        ApiErrorResponse errorResponse = ApiErrorResponse.fromResponse(response);
        return newObservableSessionException(sessionId, errorResponse, errorResponse.getErrorCode());
    }

    /**
     * Wraps the conversion in the Function that onErrorResumeNext expects and captures the session
     * id for the exception.
     */
    private <T> Function<Throwable, Observable<? extends T>> convertToSessionError(final String s) {
        return t -> convertHttpExceptionToSessionError(s, t);
    }

    /**
     * Shared by the endpoint, 401 and 403 paths. o is the flagged result, the parsed
     * ApiErrorResponse, or null for a 403.
     */
    private <T> Observable<T> newObservableSessionException(String s, Object o, String errorMsg) {
        SessionException exception = new SessionException(errorMsg, s, o);
        return Observable.error(exception);
    }

    private <T> ObservableSource<T> recover403Observable(Observable<T> observable, String s) throws Throwable {
        // onErrorResumeNext sees only upstream errors, so successful items pass through untouched.
        return observable.onErrorResumeNext(t -> handle403Observable(s, t));
    }

    private <T> ObservableSource<T> recoverSessionObservable(Observable<T> observable, String s) throws Throwable {
        return observable.onErrorResumeNext(convertToSessionError(s));
    }

    private Completable toIrisSessionErrorCompletable(String sessionId, Throwable error) throws Throwable {
        return convertHttpExceptionToSessionErrorForIris(sessionId, error, Completable::error);
    }

    /**
     * Completable counterpart of convertHttpExceptionToSessionError with the same rule of a 401
     * plus JSON.
     */
    private Completable convertHttpExceptionToSessionErrorForCompletable(String sessionId, Throwable error) {
        if (!(error instanceof HttpException)) {
            return Completable.error(error);
        }

        HttpException exception = (HttpException) error;
        Response response = exception.response();
        if (response.code() != HTTP_CODE_401_UNAUTHORIZED || isNotJsonResponse(response)) {
            return Completable.error(error);
        }

        ApiErrorResponse errorResponse = ApiErrorResponse.fromResponse(response);
        return newCompletableSessionException(sessionId, errorResponse, errorResponse.getErrorCode());
    }

    private Completable toSessionErrorCompletable(String sessionId, Throwable throwable) throws Throwable {
        return convertHttpExceptionToSessionErrorForCompletable(sessionId, throwable);
    }

    private Function<Throwable, Completable> convertToSessionErrorForCompletable(String s) {
        return t -> toSessionErrorCompletable(s, t);
    }

    private Completable newCompletableSessionException(String s, Object o, String errorMsg) {
        SessionException exception = new SessionException(errorMsg, s, o);
        return Completable.error(exception);
    }

    /**
     * Iris mapping shared by all four stream types. errorFactory, for example Completable::error,
     * builds an error of the caller's stream type, so one method serves every type. Non-HTTP
     * errors and exceptions without a Response pass through. A parsed, non-empty IrisErrorResponse
     * gives SessionException("INVALID_SESSION") on a 401 that reports an invalid session, and
     * IrisErrorResponseException with the status code otherwise. Anything else gives
     * HttpResponseException with the raw body text.
     */
    private <T> T convertHttpExceptionToSessionErrorForIris(String sessionId, Throwable error, ViewFactory<Throwable, T> errorFactory) {
        if (!(error instanceof HttpException)) {
            return errorFactory.call(error);
        }

        HttpException exception = (HttpException) error;
        Response response = exception.response();
        if (response == null) {
            return errorFactory.call(error);
        }

        IrisErrorResponse errorResponse = null;
        // Starts empty, so HttpResponseException gets an empty body when there is no error body or
        // reading it fails.
        String responseBody = "";
        ResponseBody body = response.errorBody();
        if (body != null) {
            try {
                // Reading consumes the OkHttp body, so this text is kept even if the Gson parse
                // below fails, and the fallback exception still carries it.
                responseBody = body.string();
                if (!responseBody.isEmpty()) {
                    Gson gson = new Gson();
                    errorResponse = gson.fromJson(responseBody, IrisErrorResponse.class);
                }
            } catch (Exception e) {
                CrashReporter.crashlytics(e);
            }
        }

        // An IrisErrorResponse that parses but reports isEmpty() is handled as if nothing had
        // parsed.
        if (errorResponse != null && !errorResponse.isEmpty()) {
            if (response.code() == HTTP_CODE_401_UNAUTHORIZED && errorResponse.isInvalidSession()) {
                // This is the only Iris outcome that the retry transformers retry. Example: a 401
                // with an invalid-session body becomes a SessionException, while a 403 with the
                // same body becomes IrisErrorResponseException and is not retried.
                return errorFactory.call(new SessionException("INVALID_SESSION", sessionId, errorResponse));
            }
            return errorFactory.call(new IrisErrorResponseException(response.code(), errorResponse));
        }
        return errorFactory.call(new HttpResponseException(response.code(), responseBody));
    }

    private <T> Observable<? extends T> toIrisSessionErrorObservable(String sessionId, Throwable error) throws Throwable {
        return convertHttpExceptionToSessionErrorForIris(sessionId, error, Observable::error);
    }

    private <T> Function<Throwable, Observable<? extends T>> convertToSessionErrorForIrisObservable(String s) {
        return t -> toIrisSessionErrorObservable(s, t);
    }

    private <T> ObservableSource<T> recoverIrisObservable(Observable<T> observable, String s) throws Throwable {
        return observable.onErrorResumeNext(convertToSessionErrorForIrisObservable(s));
    }

    private <T> Maybe<? extends T> convertHttpExceptionToSessionErrorForMaybe(String sessionId, Throwable error) {
        if (!(error instanceof HttpException)) {
            return Maybe.error(error);
        }

        HttpException exception = (HttpException) error;
        Response response = exception.response();
        if (response.code() != HTTP_CODE_401_UNAUTHORIZED || isNotJsonResponse(response)) {
            return Maybe.error(error);
        }

        ApiErrorResponse errorResponse = ApiErrorResponse.fromResponse(response);
        return newMaybeSessionException(sessionId, errorResponse, errorResponse.getErrorCode());
    }

    /**
     * The raw return type lets the lambda in convertToSessionErrorForMaybe serve any element type
     * T through an unchecked conversion; toSessionErrorSingle does the same.
     */
    private Maybe toSessionErrorMaybe(String sessionId, Throwable throwable) throws Throwable {
        return convertHttpExceptionToSessionErrorForMaybe(sessionId, throwable);
    }

    private <T> Function<Throwable, Maybe<? extends T>> convertToSessionErrorForMaybe(String s) {
        return t -> toSessionErrorMaybe(s, t);
    }

    private <T> Maybe<T> newMaybeSessionException(String s, Object o, String errorMsg) {
        SessionException exception = new SessionException(errorMsg, s, o);
        return Maybe.error(exception);
    }

    private <T> MaybeSource<T> recoverSessionMaybe(Maybe<T> resultFlow, String s) throws Throwable {
        return resultFlow.onErrorResumeNext(convertToSessionErrorForMaybe(s));
    }

    private <T> MaybeSource<T> recover403Maybe(Maybe<T> maybe, String s) throws Throwable {
        return maybe.onErrorResumeNext(t -> handle403Maybe(s, t));
    }

    private CompletableSource recover403Completable(Completable completable, String s) throws Throwable {
        return completable.onErrorResumeNext(throwable -> handle403Completable(s, throwable));
    }

    private <T> Maybe<T> toIrisSessionErrorMaybe(String sessionId, Throwable error) throws Throwable {
        return convertHttpExceptionToSessionErrorForIris(sessionId, error, Maybe::error);
    }

    private <T> Function<Throwable, Maybe<? extends T>> convertToSessionErrorForIrisMaybe(String s) {
        return t -> toIrisSessionErrorMaybe(s, t);
    }

    private <T> MaybeSource<T> recoverIrisMaybe(Maybe<T> maybe, String s) throws Throwable {
        return maybe.onErrorResumeNext(convertToSessionErrorForIrisMaybe(s));
    }

    private <T> Single<? extends T> convertHttpExceptionToSessionErrorForSingle(String sessionId, Throwable error) {
        if (!(error instanceof HttpException)) {
            return Single.error(error);
        }

        HttpException exception = (HttpException) error;
        Response response = exception.response();
        if (response.code() != HTTP_CODE_401_UNAUTHORIZED || isNotJsonResponse(response)) {
            return Single.error(error);
        }

        ApiErrorResponse errorResponse = ApiErrorResponse.fromResponse(response);
        return newSingleSessionException(sessionId, errorResponse, errorResponse.getErrorCode());
    }

    private Single toSessionErrorSingle(String sessionId, Throwable throwable) throws Throwable {
        return convertHttpExceptionToSessionErrorForSingle(sessionId, throwable);
    }

    private <T> Function<Throwable, Single<? extends T>> convertToSessionErrorForSingle(String s) {
        return t -> toSessionErrorSingle(s, t);
    }

    private <T> Single<T> newSingleSessionException(String s, Object o, String errorMsg) {
        SessionException exception = new SessionException(errorMsg, s, o);
        return Single.error(exception);
    }

    private <T> SingleSource<T> recoverSessionSingle(Single<T> resultFlow, String s) throws Throwable {
        return resultFlow.onErrorResumeNext(convertToSessionErrorForSingle(s));
    }

    private CompletableSource recoverSessionCompletable(Completable completable, String s) throws Throwable {
        return completable.onErrorResumeNext(convertToSessionErrorForCompletable(s));
    }

    private Single toIrisSessionErrorSingle(String sessionId, Throwable error) throws Throwable {
        return convertHttpExceptionToSessionErrorForIris(sessionId, error, Single::error);
    }

    private <T> Function<Throwable, Single<? extends T>> convertToSessionErrorForIrisSingle(String s) {
        return t -> {
            return toIrisSessionErrorSingle(s, t);
        };
    }

    private <T> SingleSource<T> recoverIrisSingle(Single<T> resultFlow, String s) throws Throwable {
        return resultFlow.onErrorResumeNext(convertToSessionErrorForIrisSingle(s));
    }

    private <T> SingleSource<T> recover403Single(Single<T> resultFlow, String s) throws Throwable {
        return resultFlow.onErrorResumeNext(t -> handle403Single(s, t));
    }

    private Function<Throwable, Completable> convertToSessionErrorForIrisCompletable(String s) {
        return t -> toIrisSessionErrorCompletable(s, t);
    }

    private CompletableSource recoverIrisCompletable(Completable completable, String s) throws Throwable {
        return completable.onErrorResumeNext(convertToSessionErrorForIrisCompletable(s));
    }

    /**
     * The four handle403 helpers only forward to the matching convert403 method, and their raw
     * return types let recover403 lambdas fit onErrorResumeNext for any element type.
     */
    private CompletableSource handle403Completable(String s, Throwable throwable) throws Throwable {
        return convert403ToSessionErrorCompletable(s, throwable);
    }

    private SingleSource handle403Single(String s, Throwable throwable) throws Throwable {
        return convert403ToSessionErrorSingle(s, throwable);
    }

    private ObservableSource handle403Observable(String sessionId, Throwable error) throws Throwable {
        return convert403ToSessionError(sessionId, error);
    }

    private MaybeSource handle403Maybe(String s, Throwable throwable) throws Throwable {
        return convert403ToSessionErrorMaybe(s, throwable);
    }

    /**
     * Retries a stream only on SessionException. Each guarded call creates its own instance, so
     * each can use its own limit.
     */
    private static class SessionRetryObservable<T> implements ObservableTransformer<T, T> {
        private int retryAmount;

        SessionRetryObservable(int retryAmount) {
            this.retryAmount = retryAmount;
        }

        /**
         * count is the retry predicate's running count and is 1 for the first failure. On every
         * SessionException, including the last one, the manager is notified and the cookie for the
         * failed id is handled before the decision. With retryAmount 3, counts 1 and 2 return true
         * and count 3 returns false, so the error reaches the subscriber. Any other error returns
         * false at once.
         */
        private boolean shouldRetry(Integer count, Throwable t) throws Throwable {
            if ((t instanceof SessionException)) {
                SessionException sessionEx = (SessionException) t;
                org.koin.java.KoinJavaComponent.<SessionManager>get(SessionManager.class).onSessionRetryInvalidException(count, sessionEx);
                // Runs before the decision is returned, so it has finished by the time retry
                // resubscribes the chain.
                CookieStore2.getInstance().clearSessionCookieIfMatched(sessionEx.getSessionId());
                if (count < retryAmount) {
                    CrashReporter.info(TAG, "session invalid, will update session and retry");
                    return true;
                }
                CrashReporter.crashlyticsLogExtra(TAG, "session invalid, retried " + retryAmount + " times, will throw");
                return false;
            }
            return false;
        }

        @Override
        public Observable<T> apply(Observable<T> o) {
            // retry resubscribes o, which includes the getSession() step that was composed before
            // this transformer.
            return o.retry((integer, throwable) -> {
                return shouldRetry(integer, throwable);
            });
        }
    }

    /**
     * Same policy as SessionRetryObservable, applied to Single.
     */
    private static class SessionRetrySingle<T> implements SingleTransformer<T, T> {
        private int retryAmount;

        SessionRetrySingle(int retryAmount) {
            this.retryAmount = retryAmount;
        }

        private boolean shouldRetry(Integer count, Throwable t) throws Throwable {
            if ((t instanceof SessionException)) {
                SessionException sessionEx = (SessionException) t;
                org.koin.java.KoinJavaComponent.<SessionManager>get(SessionManager.class).onSessionRetryInvalidException(count, sessionEx);
                CookieStore2.getInstance().clearSessionCookieIfMatched(sessionEx.getSessionId());
                if (count < retryAmount) {
                    CrashReporter.info(TAG, "session invalid, will update session and retry");
                    return true;
                }
                CrashReporter.crashlyticsLogExtra(TAG, "session invalid, retried " + retryAmount + " times, will throw");
                return false;
            }
            return false;
        }

        @Override
        public Single<T> apply(Single<T> o) {
            return o.retry((integer, throwable) -> {
                return shouldRetry(integer, throwable);
            });
        }
    }

    /**
     * Same policy as SessionRetryObservable, applied to Completable.
     */
    private static class SessionRetryCompletable implements CompletableTransformer {
        private int retryAmount;

        SessionRetryCompletable(int retryAmount) {
            this.retryAmount = retryAmount;
        }

        private boolean shouldRetry(Integer count, Throwable t) throws Throwable {
            if ((t instanceof SessionException)) {
                SessionException sessionEx = (SessionException) t;
                org.koin.java.KoinJavaComponent.<SessionManager>get(SessionManager.class).onSessionRetryInvalidException(count, sessionEx);
                CookieStore2.getInstance().clearSessionCookieIfMatched(sessionEx.getSessionId());
                if (count < retryAmount) {
                    CrashReporter.info(TAG, "session invalid, will update session and retry");
                    return true;
                }
                CrashReporter.crashlyticsLogExtra(TAG, "session invalid, retried " + retryAmount + " times, will throw");
                return false;
            }
            return false;
        }

        @Override
        public Completable apply(Completable o) {
            return o.retry((integer, throwable) -> {
                return shouldRetry(integer, throwable);
            });
        }
    }

    /**
     * Same policy as SessionRetryObservable, applied to Maybe.
     */
    private static class SessionRetryMaybe<T> implements MaybeTransformer<T, T> {
        private int retryAmount;

        SessionRetryMaybe(int retryAmount) {
            this.retryAmount = retryAmount;
        }

        private boolean shouldRetry(Integer count, Throwable t) throws Throwable {
            if ((t instanceof SessionException)) {
                SessionException sessionEx = (SessionException) t;
                org.koin.java.KoinJavaComponent.<SessionManager>get(SessionManager.class).onSessionRetryInvalidException(count, sessionEx);
                CookieStore2.getInstance().clearSessionCookieIfMatched(sessionEx.getSessionId());
                if (count < retryAmount) {
                    CrashReporter.info(TAG, "session invalid, will update session and retry");
                    return true;
                }
                CrashReporter.crashlyticsLogExtra(TAG, "session invalid, retried " + retryAmount + " times, will throw");
                return false;
            }
            return false;
        }

        @Override
        public Maybe<T> apply(Maybe<T> o) {
            return o.retry((integer, throwable) -> {
                return shouldRetry(integer, throwable);
            });
        }
    }
}
