/*
 * Sets up remote logging at startup, tags remote logs with device model, locale, API level and the
 * build's git SHA, then binds user context to logs; under Robolectric unit tests it does nothing.
 */
package com.pelratra.android.appstartup.initialisers

import android.content.Context
import android.content.Intent
import android.os.Build
import com.pelratra.android.FlavorChecker
import com.pelratra.android.core.logging.RemoteLoggingController
import com.pelratra.android.core.logging.UserLogContextBinder
import com.pelratra.android.core.util.AppLog
import com.pelratra.android.initialization.Initializer
import com.pelratra.android.preferences.CoreSettings
import java.util.Locale

/**
 * Data Collection pre-consent initializer.
 *
 */
class DataCollectionPreConsentInitializer(
    private val context: Context,
    private val buildConfigHelper: FlavorChecker,
    private val remoteLoggingController: RemoteLoggingController,
    private val coreSettings: CoreSettings,
    private val userLogContextBinder: UserLogContextBinder
) : Initializer {

    override suspend fun execute(intent: Intent) {
        val isRobolectricTest = coreSettings.isRobolectricUnitTest
        // Returning here skips the controller, every custom key and the context binding in
        // Robolectric tests.
        if (isRobolectricTest) {
            return
        }
        // The controller is initialized first; the custom keys and user context are set only after
        // it.
        remoteLoggingController.initialize(context)
        AppLog.setRemoteCustomKey("device", Build.MODEL)
        // The default locale is stored in its toString form, for example en_US.
        AppLog.setRemoteCustomKey("locale", Locale.getDefault().toString())
        // The SDK level is stored as text, so 34 becomes "34".
        AppLog.setRemoteCustomKey("API", Build.VERSION.SDK_INT.toString())
        AppLog.setRemoteCustomKey("SHA1", buildConfigHelper.getGitSHA())
        userLogContextBinder.attachContextToLogs()
    }
}
