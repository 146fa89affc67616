/*
 * Configures Picasso at startup by passing the injected context to PicassoSetupManager.
 */
package com.pelratra.android.appstartup.initialisers

import imageloading.PicassoSetupManager
import android.content.Context
import android.content.Intent
import com.pelratra.android.initialization.Initializer

/**
 * Sets up Picasso through [PicassoSetupManager].
 *
 */
class PicassoInitializer(
    private val context: Context,
    private val picassoSetupManager: PicassoSetupManager
) : Initializer {

    /**
     * All configuration is left to the manager; this step only supplies the context.
     */
    override suspend fun execute(intent: Intent) {
        picassoSetupManager.setupPicasso(context)
    }
}
