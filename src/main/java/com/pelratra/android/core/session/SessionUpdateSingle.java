/*
 * Rx Function that ignores its input and always returns the stored Maybe, so a flatMap-style
 * operator can switch to it after any item.
 */
package com.pelratra.android.core.session;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Function;

public final class SessionUpdateSingle implements Function {
    public final Maybe maybe;

    public SessionUpdateSingle(Maybe maybe) {
        this.maybe = maybe;
    }

    @Override
    public final Object apply(Object it) throws Throwable {
        return this.maybe;
    }
}
