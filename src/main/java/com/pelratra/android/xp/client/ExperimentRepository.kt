/*
 * Contract used by ClientExperimentManager for experiment lookup in the stored response,
 * per-experiment assignment state and per-pool eligibility.
 */
package com.pelratra.android.xp.client

import com.pelratra.android.core.experiments.ClientExperiment
import com.pelratra.android.core.experiments.ClientExperimentPool
import com.pelratra.android.core.experiments.ClientExperimentsResponse

internal interface ExperimentRepository {
    fun clearStaleAssignments(serverExperiments: List<String>)
    fun currentClientAssignment(experiment: ClientExperiment): ExperimentAssignment?
    fun findExperimentAndPool(experimentName: String): Pair<ClientExperiment, ClientExperimentPool>?
    val assignedClientExperiments: Set<String>
    /**
     * In AssignmentRepository, setting this also prunes stale assignments.
     */
    var clientExperimentResponse: ClientExperimentsResponse?
    fun hasAssignmentInPool(pool: ClientExperimentPool): Boolean
    fun isEligibleForAssignment(pool: ClientExperimentPool): Boolean
    fun storeAssignment(assignment: ExperimentAssignment, experiment: ClientExperiment, pool: ClientExperimentPool)
}
