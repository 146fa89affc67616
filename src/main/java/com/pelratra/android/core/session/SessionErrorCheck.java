/*
 * Defines wrappers that make an RxJava Single, Maybe, Observable or Completable run against the
 * current session and turn session failures into errors the implementation can act on. Each check
 * has one overload per stream type. The endpoint-result variants accept only SessionErrorAware
 * values and can take a retry limit.
 */
package com.pelratra.android.core.session;

import com.pelratra.android.core.net.SessionErrorAware;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

/**
 * Every method returns a new stream, and the checks apply only when the caller subscribes to that
 * returned stream rather than to the argument.
 */
public interface SessionErrorCheck {

    <T extends SessionErrorAware> Single<T> withEndpointResultCheck(Single<T> single);

    <T extends SessionErrorAware> Single<T> withEndpointResultCheck(Single<T> single, int retryAmount);

    <T extends SessionErrorAware> Maybe<T> withEndpointResultCheck(Maybe<T> day);

    <T extends SessionErrorAware> Maybe<T> withEndpointResultCheck(Maybe<T> day, int retryAmount);

    <T extends SessionErrorAware> Observable<T> withEndpointResultCheck(Observable<T> observable);

    <T extends SessionErrorAware> Observable<T> withEndpointResultCheck(Observable<T> observable, int retryAmount);

    <T> Observable<T> withErrorCheck(Observable<T> observable);

    <T> Observable<T> withIrisCheck(Observable<T> observable);

    <T> Observable<T> withLocalCheck(Observable<T> observable);

    <T> Single<T> withErrorCheck(Single<T> single);

    <T> Single<T> withIrisCheck(Single<T> single);

    <T> Single<T> withLocalCheck(Single<T> single);

    <T> Maybe<T> withErrorCheck(Maybe<T> day);

    <T> Maybe<T> withIrisCheck(Maybe<T> day);

    <T> Maybe<T> withLocalCheck(Maybe<T> day);

    /**
     * Completable has no endpoint-result variant here, because a Completable emits no value whose
     * isSessionError() could be read.
     */
    Completable withErrorCheck(Completable completable);

    Completable withIrisCheck(Completable completable);

    Completable withLocalCheck(Completable completable);

    <T> Single<T> checkBadlyBrokenAPIThatReturnsHTMLErrorBody(Single<T> single);

    <T> Maybe<T> checkBadlyBrokenAPIThatReturnsHTMLErrorBody(Maybe<T> day);

    Completable checkBadlyBrokenAPIThatReturnsHTMLErrorBody(Completable completable);

    <T> Observable<T> checkBadlyBrokenAPIThatReturnsHTMLErrorBody(Observable<T> observable);
}
