/*
 * Assigns at random by weight. An experiment with positive weight that appears among the pool
 * matches is entered with probability weight/100, with weights scaled down when the pool total
 * exceeds 100. Once entered, the client goes to control with probability control/100.
 */
package com.pelratra.android.xp.client

import com.pelratra.android.core.experiments.ClientExperiment
import kotlin.random.Random

/**
 * A simple implementation of an experiment assigner taking into account experiment weight and control share.
 */
class WeightedExperimentAssigner : ExperimentAssigner {

    override fun getAssignment(experiment: ClientExperiment, matchingExperimentsInThePool: List<ClientExperiment>): ExperimentAssignment {
        if (experiment.weight <= 0) {
            return ExperimentAssignment.UNASSIGNED
        } else {
            val isMatchingExperimentInThePool = matchingExperimentsInThePool.any { it.name == experiment.name }
            if (!isMatchingExperimentInThePool) return ExperimentAssignment.UNASSIGNED

            val totalWeight = matchingExperimentsInThePool.sumOf { it.weight }
            var denominatorWeight = 1.0
            if (totalWeight > 100) {
                // For example, weights 150 and 50 total 200, giving a factor of 0.5, so the 150
                // experiment counts as 75.
                denominatorWeight = 100.0 / totalWeight
            }

            val weight = experiment.weight * denominatorWeight
            val controlWeight: Double = experiment.control / 100.0 * weight
            val nextRandom = Random.nextDouble(100.0)
            // With weight 75 and control 20, the client is entered when the random value is below
            // 75. Control is then chosen when 15 exceeds a random value in [0, 75), which is 20%
            // of entrants.
            if (weight > nextRandom) {
                return if (controlWeight > Random.nextDouble(weight)) {
                    ExperimentAssignment.CONTROL
                } else {
                    ExperimentAssignment.EXPERIMENT
                }
            }
            return ExperimentAssignment.UNASSIGNED
        }
    }
}
