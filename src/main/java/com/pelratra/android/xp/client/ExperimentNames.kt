/*
 * Derives an experiment's group names. The experiment group keeps the bare name, control appends
 * "-c", and the server name adds the pool after a dot. For example, "foo" in control within pool
 * "p" gives "foo-c.p". UNASSIGNED yields null for both.
 */
package com.pelratra.android.xp.client

import com.pelratra.android.core.experiments.ClientExperiment
import com.pelratra.android.core.experiments.ClientExperimentPool

const val EXPERIMENT_CONTROL_POSTFIX = "-c"

fun ClientExperiment.assignmentName(assignment: ExperimentAssignment) = when (assignment) {
    ExperimentAssignment.EXPERIMENT -> experimentGroupAssignmentName()
    ExperimentAssignment.CONTROL -> controlGroupAssignmentName()
    ExperimentAssignment.UNASSIGNED -> null
}

fun ClientExperiment.controlGroupAssignmentName() = name + EXPERIMENT_CONTROL_POSTFIX
fun ClientExperiment.experimentGroupAssignmentName() = name

fun ClientExperiment.serverNotifyName(assignment: ExperimentAssignment, pool: ClientExperimentPool) =
        assignmentName(assignment)?.let { "$it.${pool.name}" }
