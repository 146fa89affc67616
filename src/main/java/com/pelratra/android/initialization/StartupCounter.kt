package com.pelratra.android.initialization

/**
 * Counts the start-up initializers created in this process, so the first one can mark the start.
 */
internal object StartupCounter {
    var counter = 0
}
