/*
 * Starts the app-wide LoginStateObserver singleton during startup, on the main thread.
 */
package com.pelratra.android.appstartup.initialisers

import android.content.Context
import android.content.Intent
import com.pelratra.android.initialization.Initializer
import com.pelratra.android.session2.LoginStateObserver

class LoginStateListenerInitializer(
    private val context: Context
): Initializer {

    /**
     * MAIN_THREAD asks the runner to run init on the main thread.
     */
    override val executionMode: Initializer.ExecutionMode = Initializer.ExecutionMode.MAIN_THREAD

    override suspend fun execute(intent: Intent) {
        // Starts the app-wide login state observer.
        LoginStateObserver.INSTANCE.init()
    }

}
