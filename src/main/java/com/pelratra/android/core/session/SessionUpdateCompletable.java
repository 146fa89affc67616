/*
 * Rx Function that ignores its input and always returns the stored Completable, so a flatMap-style
 * operator can switch to it after any upstream item.
 */
package com.pelratra.android.core.session;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Function;

public final class SessionUpdateCompletable implements Function {
    public final Completable completable;

    public SessionUpdateCompletable(Completable completable) {
        this.completable = completable;
    }

    @Override
    public final Object apply(Object it) throws Throwable {
        return this.completable;
    }
}
