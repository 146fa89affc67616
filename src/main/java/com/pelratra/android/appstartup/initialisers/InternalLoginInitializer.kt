package com.pelratra.android.appstartup.initialisers

import com.pelratra.android.core.settings.ApplicationSettings as AppSettings
import android.content.Intent
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.initialization.Initializer

/**
 * If we're not in a unit testing environment, automagically attempt to log in from storage.
 *
 */
class InternalLoginInitializer(
    private val appSettings: AppSettings,
    private val loginController: LoginController
) : Initializer {

    override suspend fun execute(intent: Intent) {
        // Robolectric unit tests skip this so they never log in from storage.
        if (appSettings.isRobolectricUnitTest) {
            return
        }
        // Restores the session from stored credentials.
        loginController.loginFromStorage()
    }
}
