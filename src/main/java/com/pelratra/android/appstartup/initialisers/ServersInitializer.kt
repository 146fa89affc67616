/*
 * At startup, calls the server controller's onStart and suspends until its Rx result completes;
 * executionMode is not overridden, so the Initializer's own mode applies.
 */
package com.pelratra.android.appstartup.initialisers

import android.content.Intent
import com.pelratra.android.initialization.Initializer
import appstate.AppStateServerController
import kotlinx.coroutines.rx3.await

class ServersInitializer(private val appStateServerComponent: AppStateServerController) : Initializer {

    override suspend fun execute(intent: Intent) {
        appStateServerComponent.onStart().await()
    }
}
