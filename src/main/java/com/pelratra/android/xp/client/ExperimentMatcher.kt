/*
 * Single-method test of whether a client experiment's targeting applies to this client.
 */
package com.pelratra.android.xp.client

import com.pelratra.android.core.experiments.ClientExperiment
import java.io.IOException

fun interface ExperimentMatcher {
    @Throws(IOException::class)
    fun matches(experiment: ClientExperiment): Boolean
}
