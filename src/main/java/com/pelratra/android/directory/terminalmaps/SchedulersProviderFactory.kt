package com.pelratra.android.directory.terminalmaps

import app.rx.b
import n.b.c.c

// Looks up the schedulers provider through Koin
class SchedulersProviderFactory(
        private val koinComponent: c,
        private val parametersHolder: n.b.c.k.a?,
        private val parameters: (() -> Nothing)?) : () -> b {

    /**
     * Performs a fresh lookup on each call; the lazy delegate calls it only once.
     */
    override fun invoke(): b {
        return with(koinComponent.getKoin()) {
            f().j().g(b::class, parametersHolder, parameters)
        }
    }
}
