package com.pelratra.android.appstartup

import android.content.Context
import com.pelratra.android.di.KoinSetup
import com.pelratra.android.initialization.AppStartupInitializer

class KoinAppStartupInitializer : AppStartupInitializer() {

    /**
     * Logging is set up before Koin, so startup can log.
     */
    override val dependencies: List<Class<out AppStartupInitializer>>
        get() = listOf(
        KayakLogAppStartupInitializer::class.java
    )

    override fun initialize(context: Context) {
        // KoinSetup starts Koin only once per process; a later call, such as the one from the
        // Application class, does nothing.
        KoinSetup.setup(context)
    }
}
