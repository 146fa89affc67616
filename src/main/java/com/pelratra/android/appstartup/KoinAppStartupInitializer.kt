package com.pelratra.android.appstartup

import android.content.Context
import com.pelratra.android.di.KoinModules
import com.pelratra.android.initialization.AppStartupInitializer
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class KoinAppStartupInitializer : AppStartupInitializer() {

    /**
     * Logging is set up before Koin, so startup can log.
     */
    override fun getDependencies(): List<Class<out AppStartupInitializer>> = listOf(
        KayakLogAppStartupInitializer::class.java
    )

    override fun initialize(context: Context) {
        // Koin can be started only once per process; a second call throws.
        startKoin {
            androidContext(context)
            modules(KoinModules.modules)
        }
    }
}
