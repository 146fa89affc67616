package com.pelratra.android.core.vestigo.dispatch

/**
 * Decides when the registered dispatchers run.
 */
interface DispatchManager {
    /** Give this Manager [MessageDispatcher] that should be activated when the app foregrounds. */
    fun setup(controllers: List<MessageDispatcher>)

    /** Call all [MessageDispatcher]s in whatever order they were passed in. */
    fun callControllers()
}
