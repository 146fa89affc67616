/*
 * Matches an experiment only when every targeting rule accepts its name and targeting string (null
 * fields read as empty); an empty rule list matches everything.
 */
package com.pelratra.android.xp.client

import com.pelratra.android.core.experiments.ClientExperiment
import java.io.IOException

internal class CompositeMatcher(private val matchers: List<TargetingRule>) : ExperimentMatcher {

    @Throws(IOException::class)
    override fun matches(experiment: ClientExperiment): Boolean {
        val targetingRules = matchers
        return targetingRules.isEmpty() || targetingRules.none { !it.matches(experiment.name.orEmpty(), experiment.targetingString.orEmpty()) }
    }
}
