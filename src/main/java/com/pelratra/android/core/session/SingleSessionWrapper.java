package com.pelratra.android.core.session;

import j.b.m.b.Single;
import j.b.m.e.Function;

/**
 * Its apply ignores the session id and returns the same source instance on every call.
 */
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
