package com.pelratra.android.initialization

import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Runs start-up initializers by their execution mode and returns when all of them are done. A
 * failing initializer fails the whole run.
 */
class InitializerRunner {

    suspend fun run(intent: Intent = Intent(), initializers: List<Initializer>) = coroutineScope {
        val background = initializers
            .filter { it.executionMode == Initializer.ExecutionMode.ASYNC }
            .map { initializer -> async(Dispatchers.IO) { initializer.execute(intent) } }
        withContext(Dispatchers.Main.immediate) {
            initializers
                .filter { it.executionMode == Initializer.ExecutionMode.MAIN_THREAD }
                .forEach { it.execute(intent) }
        }
        background.awaitAll()
        Unit
    }

    /**
     * Runs the stages in order; a stage starts only after every initializer of the previous one
     * has finished.
     */
    @JvmName("runStages")
    suspend fun run(intent: Intent = Intent(), stages: List<List<Initializer>>) {
        stages.forEach { run(intent, it) }
    }
}
