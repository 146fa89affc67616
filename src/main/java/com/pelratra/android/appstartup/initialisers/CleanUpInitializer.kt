package com.pelratra.android.appstartup.initialisers

import legal.LegalConfig
import android.content.Intent
import com.pelratra.android.initialization.Initializer

/**
 * Clear the omnibus directive banner records kept by [LegalConfig].
 *
 */
class CleanUpInitializer(private val legalConfig: LegalConfig) : Initializer {

    /**
     * Runs on each stage1 startup, so the records are cleared on every such launch.
     */
    override suspend fun execute(intent: Intent) {
        legalConfig.clearOmnibusDirectiveBannerRecords()
    }
}
