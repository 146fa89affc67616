/*
 * Restores the features held by the FeaturesManager at app startup, using the injected context.
 */
package com.pelratra.android.appstartup.initialisers

import android.content.Context
import android.content.Intent
import com.pelratra.android.features.FeaturesManager
import com.pelratra.android.initialization.Initializer

/**
 * Restore Kayak features.
 *
 * @see FeaturesManager.restoreFeatures
 */
class FeaturesInitializer(
    private val context: Context,
    private val featuresManager: FeaturesManager<*>
) : Initializer {

    /**
     * The manager is star-projected, so any feature type works here.
     */
    override suspend fun execute(intent: Intent) {
        featuresManager.restoreFeatures(context)
    }
}
