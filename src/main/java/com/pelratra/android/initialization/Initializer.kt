package com.pelratra.android.initialization

import android.content.Intent

/**
 * One piece of app start-up work, run by [InitializerRunner] with the intent that started the app.
 */
interface Initializer {

    /**
     * MAIN_THREAD work runs on the main thread, one initializer after the other; ASYNC work runs
     * on a background thread alongside the others.
     */
    enum class ExecutionMode {
        MAIN_THREAD,
        ASYNC
    }

    val executionMode: ExecutionMode
        get() = ExecutionMode.MAIN_THREAD

    suspend fun execute(intent: Intent)
}
