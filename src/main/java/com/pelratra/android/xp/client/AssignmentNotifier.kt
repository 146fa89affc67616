/*
 * Abstracts reporting a client-side experiment assignment within a pool, plus a check for whether
 * earlier reports are still in progress.
 */
package com.pelratra.android.xp.client

import com.pelratra.android.core.experiments.ClientExperiment
import com.pelratra.android.core.experiments.ClientExperimentPool

interface AssignmentNotifier {
    fun isRunning(): Boolean
    fun notifyAssignment(assignment: ExperimentAssignment, experiment: ClientExperiment, pool: ClientExperimentPool)
}
