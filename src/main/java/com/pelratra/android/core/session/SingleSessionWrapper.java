/*
 * Adapts a Single for flatMap over the session id: apply ignores the id and returns the wrapped
 * Single, which only delays subscription until a session arrives.
 */
package com.pelratra.android.core.session;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

public final class SingleSessionWrapper<T> implements Function<String, Single<T>> {
    public final Single<T> source;

    public SingleSessionWrapper(Single<T> source) {
        this.source = source;
    }

    @Override
    public Single<T> apply(String s) throws Throwable {
        return source;
    }
}
