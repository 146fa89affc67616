/*
 * Rx Function that ignores its input and always returns the stored Observable, so a flatMap-style
 * operator can switch to it after any item.
 */
package com.pelratra.android.core.session;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public final class SessionUpdateObservable implements Function {
    public final Observable observable;

    public SessionUpdateObservable(Observable observable) {
        this.observable = observable;
    }

    @Override
    public final Object apply(Object it) throws Throwable {
        return this.observable;
    }
}
