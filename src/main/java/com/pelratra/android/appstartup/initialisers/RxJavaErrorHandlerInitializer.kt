/*
 * Installs CrashlyticsErrorConsumer as the global RxJava 3 error handler during startup.
 */
package com.pelratra.android.appstartup.initialisers

import android.content.Intent
import com.pelratra.android.CrashlyticsErrorConsumer
import com.pelratra.android.initialization.Initializer
import io.reactivex.rxjava3.plugins.RxJavaPlugins

/**
 * Register RX java error handler.
 *
 * @see RxJavaErrorHandler
 */
class RxJavaErrorHandlerInitializer : Initializer {

    override suspend fun execute(intent: Intent) {
        // RxJavaPlugins keeps one handler, so this replaces any set earlier and is replaced by any
        // set later.
        RxJavaPlugins.setErrorHandler(CrashlyticsErrorConsumer())
    }
}
