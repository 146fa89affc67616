/*
 * Initializes the Lingver language switcher on the application object in debug builds only;
 * Robolectric unit tests get the current default locale, other runs the injected LocaleStore.
 */
package com.pelratra.android.appstartup.initialisers

import com.pelratra.android.core.settings.ApplicationSettings as AppSettings
import android.app.Application
import android.content.Context
import android.content.Intent
import com.pelratra.android.FlavorChecker
import com.pelratra.android.initialization.Initializer
import com.yariksoffice.lingver.Lingver
import com.yariksoffice.lingver.store.LocaleStore
import java.util.Locale

/**
 * Automagic language switcher.
 *
 */
class LingverInitializer(
    private val context: Context,
    private val buildConfigHelper: FlavorChecker,
    private val appSettings: AppSettings,
    private val localeStore: LocaleStore
) : Initializer {

    override suspend fun execute(intent: Intent) {
        // Non-debug builds return here, so Lingver is never initialized for them.
        if (!buildConfigHelper.isDebugBuild) {
            return
        }
        // Lingver.init takes an Application, so the application context is cast; the cast throws
        // ClassCastException if it is not one.
        val application = context.applicationContext as Application
        if (appSettings.isRobolectricUnitTest) {
            // Tests pass the JVM default locale instead of the persisted store.
            val defaultLocale = Locale.getDefault()
            Lingver.init(application, defaultLocale)
        } else {
            Lingver.init(application, localeStore)
        }
    }
}
