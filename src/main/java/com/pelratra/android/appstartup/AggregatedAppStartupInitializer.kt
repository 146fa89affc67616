/*
 * Runs the Koin-registered list of initializers qualified as stage1 through the injected
 * InitializerRunner as one app startup step, holding the calling thread until the runner returns.
 */
package com.pelratra.android.appstartup

import com.pelratra.android.initialization.AppStartupInitializer
import com.pelratra.android.initialization.Initializer
import com.pelratra.android.initialization.InitializerRunner
import android.content.Context
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Launch multiple initializers from [InitializerRunner] class
 *
 * @see [InitializerRunner]
 */
class AggregatedAppStartupInitializer : AppStartupInitializer(), KoinComponent {

    /**
     * Koin's inject delegates below resolve lazily on first use inside initialize, so Koin must
     * already be started; this dependency orders that.
     */
    override val dependencies: List<Class<out AppStartupInitializer>>
        get() = listOf(KoinAppStartupInitializer::class.java)

    private val initializersRunner by inject<InitializerRunner>()
    private val initializers by inject<List<Initializer>>(
        qualifier = named(
            "stage1"
        )
    )

    /**
     * runBlocking keeps startup on this thread until the runner's run call completes.
     */
    override fun initialize(context: Context) = runBlocking {
        initializersRunner.run(initializers = initializers)
    }
}
