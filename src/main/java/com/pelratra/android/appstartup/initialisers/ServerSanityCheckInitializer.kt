/*
 * Runs the server sanity check asynchronously at startup and suspends until the controller's Rx
 * result completes, passing whether a regional localisation override applies.
 */
package com.pelratra.android.appstartup.initialisers

import android.content.Intent
import com.pelratra.android.common.AppConfig
import com.pelratra.android.initialization.Initializer
import appstate.AppStateServerController
import settings.AppSettings
import kotlinx.coroutines.rx3.await

class ServerSanityCheckInitializer(
    private val appStateServerController: AppStateServerController,
    private val appConfig: AppConfig,
    private val applicationSettings: AppSettings,
) : Initializer {

    override suspend fun execute(intent: Intent) {
        // The override is on only when the locale-override feature flag is set and GeoIP was not
        // used for the initial server pick; the flag is checked first, so the setting is read only
        // when the flag is on.
        val isRegionalLocalisationOverrideEnabled =
            appConfig.Feature_Mobile_Locale_Override() && applicationSettings.isGeoIpUsedDuringInitialServerPick().not()

        appStateServerController.onServerSanityCheck(isRegionalLocalisationOverrideEnabled).await()
    }

    override val executionMode: Initializer.ExecutionMode
        get() = Initializer.ExecutionMode.ASYNC
}
