/*
 * Tests WeightedExperimentAssigner with experiments built by xp, which sets a name, a weight and a
 * control share and leaves the second argument null. A weight of 0, or an experiment missing from
 * the pool, stays unassigned. A lone experiment of weight 100 is always assigned, to CONTROL with
 * a control share of 100 and to EXPERIMENT with 0, checked 200 times each.
 */
package com.pelratra.android.xp.client

import com.pelratra.android.core.experiments.ClientExperiment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class WeightedExperimentAssignerTest {

    private val assigner = WeightedExperimentAssigner()

    private fun xp(name: String, weight: Double, control: Double = 0.0) = ClientExperiment(name, null, weight, control)

    @Test
    fun noWeightOrMissingFromThePoolIsNeverAssigned() {
        val zero = xp("a", 0.0)
        assertEquals(ExperimentAssignment.UNASSIGNED, assigner.getAssignment(zero, listOf(zero)))
        val full = xp("a", 100.0)
        assertEquals(ExperimentAssignment.UNASSIGNED, assigner.getAssignment(full, listOf(xp("b", 100.0))))
    }

    @Test
    fun fullWeightAlwaysAssignsAndControlShareDecidesTheGroup() {
        val experiment = xp("a", 100.0, control = 0.0)
        val control = xp("a", 100.0, control = 100.0)
        repeat(200) {
            assertEquals(ExperimentAssignment.EXPERIMENT, assigner.getAssignment(experiment, listOf(experiment)))
            assertEquals(ExperimentAssignment.CONTROL, assigner.getAssignment(control, listOf(control)))
        }
    }

    @Test
    fun poolWeightsOverAHundredAreScaledDown() {
        // Two experiments of weight 100 share the pool, so each is assigned about half of the time.
        val a = xp("a", 100.0)
        val pool = listOf(a, xp("b", 100.0))
        // With half of the draws expected, 4000 draws give about 2000 assignments. The band of 300
        // either side allows for chance.
        val assigned = (1..4000).count { assigner.getAssignment(a, pool) == ExperimentAssignment.EXPERIMENT }
        assertTrue("assigned $assigned of 4000", assigned in 1700..2300)
    }
}
