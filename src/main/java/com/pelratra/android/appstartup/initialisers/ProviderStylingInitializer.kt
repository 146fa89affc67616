/*
 * Launches ProviderStylingWorker with the injected context as a startup step.
 */
package com.pelratra.android.appstartup.initialisers

import android.content.Context
import android.content.Intent
import com.pelratra.android.initialization.Initializer
import com.pelratra.android.streamingsearch.service.provider.ProviderStylingWorker

/**
 * Launches the [ProviderStylingWorker].
 *
 */
class ProviderStylingInitializer(
    private val context: Context
) : Initializer {

    /**
     * No executionMode is declared, so the Initializer default applies.
     */
    override suspend fun execute(intent: Intent) {
        ProviderStylingWorker.launch(context)
    }
}
