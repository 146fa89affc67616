/*
 * Decides a client's group for one experiment, given the matching experiments that share its pool.
 */
package com.pelratra.android.xp.client

import com.pelratra.android.core.experiments.ClientExperiment

interface ExperimentAssigner {

    fun getAssignment(experiment: ClientExperiment,
                      matchingExperimentsInThePool: List<ClientExperiment>): ExperimentAssignment
}
