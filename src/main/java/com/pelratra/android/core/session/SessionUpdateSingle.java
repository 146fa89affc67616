package com.pelratra.android.core.session;

import j.b.m.b.l_2;
import j.b.m.e.n_2;

public final class SessionUpdateSingle implements n_2 {
    public final l_2 maybe;

    public SessionUpdateSingle(l_2 maybe) {
        this.maybe = maybe;
    }

    @Override
    public final Object apply(Object it) throws Throwable {
        l_2 maybe = this.maybe;

        String sessionId = (String) it;
        SessionErrorChecker.recoverMaybe(maybe, sessionId);
        return maybe;
    }
}
