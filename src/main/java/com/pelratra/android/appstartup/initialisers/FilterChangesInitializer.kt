/*
 * Registers FilterUpdateReceiver with the injected context as one startup step.
 */
package com.pelratra.android.appstartup.initialisers

import android.content.Context
import android.content.Intent
import com.pelratra.android.initialization.Initializer
import com.pelratra.android.details.carfilter.FilterUpdateReceiver

/**
 * Register the filter change detection.
 *
 * @see FilterChangeDetector
 */
class FilterChangesInitializer(
    private val context: Context
) : Initializer {

    /**
     * MAIN_THREAD asks the runner to perform this registration on the main thread rather than in
     * another mode.
     */
    override val executionMode: Initializer.ExecutionMode = Initializer.ExecutionMode.MAIN_THREAD

    override suspend fun execute(intent: Intent) {
        FilterUpdateReceiver.register(context)
    }
}
