package com.pelratra.android.core.session;

import j.b.m.b.s;
import j.b.m.e.n_2;

public final class SessionUpdateObservable implements n_2 {
    public final s observable;

    public SessionUpdateObservable(s observable) {
        this.observable = observable;
    }

    @Override
    public final Object apply(Object it) throws Throwable {
        s observable = this.observable;

        String sessionId = (String) it;
        SessionErrorChecker.recoverObservable(observable, sessionId);
        return observable;
    }
}
