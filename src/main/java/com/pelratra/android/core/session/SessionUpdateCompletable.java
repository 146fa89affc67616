package com.pelratra.android.core.session;

import j.b.m.b.e_2;
import j.b.m.e.n_2;

public final class SessionUpdateCompletable implements n_2 {
    public final e_2 completable;

    public SessionUpdateCompletable(e_2 completable) {
        this.completable = completable;
    }

    @Override
    public final Object apply(Object it) throws Throwable {
        e_2 completable = this.completable;

        String sessionId = (String) it;
        SessionErrorChecker.recoverCompletable(completable, sessionId);
        return completable;
    }
}
