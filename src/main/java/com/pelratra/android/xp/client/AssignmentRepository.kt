/*
 * Keeps each client experiment's assignment as a set of string values in an ExperimentStore, and
 * looks up experiments and their pools in the response held by an ExperimentResponseStorage.
 * Lookups flatten the stored response's pools into experiment and pool pairs. Storing an
 * assignment replaces both group values of that experiment and stamps its pool with the current
 * time; a pool becomes eligible again only more than 24 hours after that stamp. Setting a new
 * response prunes stored values whose experiment no longer appears in it, and the public
 * clearStaleAssignments resets values missing from a server name list to unassigned.
 */
package com.pelratra.android.xp.client

import com.pelratra.android.core.experiments.ClientExperiment
import com.pelratra.android.core.experiments.ClientExperimentPool
import com.pelratra.android.core.experiments.ClientExperimentsResponse
import java.util.concurrent.TimeUnit

/**
 * Repository class for client experiments.
 *
 * The assumption is that we're passing a client experiment response back in as the source of truth.
 * Internally the repository provides access to the state of an experiment/pool (assignment state, last assignment timestamp) by looking up the
 * experiment/pool from the provided XP response.
 *
 * Internal use only.
 */
internal class AssignmentRepository(private val assignmentStorage: ExperimentStore, private val responseStorage: ExperimentResponseStorage) :
    ExperimentRepository {

    override val assignedClientExperiments: Set<String>
        get() = assignmentStorage.clientExperimentAssignmentValues

    /**
     * Pairs every experiment with the pool that lists it, in pool order; gives an empty list when
     * there is no response or no pools, and a pool with null experiments adds nothing.
     */
    private fun allExperimentWithPools(): List<Pair<ClientExperiment, ClientExperimentPool>> =
        clientExperimentResponse?.pools?.map { pool -> pool.experiments.orEmpty().map { Pair(it, pool) } }?.flatten().orEmpty()

    /**
     * Removes a trailing "-c" so a stored group value can be compared with plain experiment names,
     * e.g. "abc-c" becomes "abc" while "abc" comes back unchanged.
     */
    private fun stripExperimentControlValue(value: String): String {
        return if (value.endsWith("-c")) value.dropLast(2) else value
    }

    override fun findExperimentAndPool(experimentName: String): Pair<ClientExperiment, ClientExperimentPool>? {
        return allExperimentWithPools().firstOrNull { it.first.name == experimentName }
    }

    /**
     * The experiment-group value is checked before the control value, so if both were stored the
     * result is EXPERIMENT; neither gives UNASSIGNED, never null.
     */
    override fun currentClientAssignment(experiment: ClientExperiment): ExperimentAssignment? {
        val currentAssignments = assignmentStorage.clientExperimentAssignmentValues
        return when {
            currentAssignments.contains(experiment.experimentGroupAssignmentName()) -> ExperimentAssignment.EXPERIMENT
            currentAssignments.contains(experiment.controlGroupAssignmentName()) -> ExperimentAssignment.CONTROL
            else -> ExperimentAssignment.UNASSIGNED
        }
    }

    /**
     * Both group values are removed first so at most one group of the experiment stays stored;
     * when assignmentName yields null nothing is added back.
     */
    override fun storeAssignment(assignment: ExperimentAssignment, experiment: ClientExperiment, pool: ClientExperimentPool) {
        val currentAssignments = assignmentStorage.clientExperimentAssignmentValues.toMutableSet()
        currentAssignments.remove(experiment.controlGroupAssignmentName())
        currentAssignments.remove(experiment.experimentGroupAssignmentName())
        experiment.assignmentName(assignment)?.let { currentAssignments.add(it) }

        assignmentStorage.clientExperimentAssignmentValues = currentAssignments
        // The pool is stamped even for an unassigned result, and a null pool name is keyed as an
        // empty string.
        assignmentStorage.setPoolExperimentAssignmentTimestamp(pool.name.orEmpty(), System.currentTimeMillis())
    }

    /**
     * A pool with no stored timestamp is eligible; otherwise more than 24 hours must have passed,
     * e.g. a stamp exactly 86,400,000 ms old is still ineligible and one millisecond later it is
     * eligible.
     */
    override fun isEligibleForAssignment(pool: ClientExperimentPool): Boolean {
        val lastAssignmentTimestamp = assignmentStorage.getPoolExperimentAssignmentTimestamp(pool.name.orEmpty())
        return lastAssignmentTimestamp == null || (System.currentTimeMillis() - lastAssignmentTimestamp) > EXPIRE_TIME_MILLIS
    }

    /**
     * True when any stored value, with its "-c" suffix removed, equals the name of an experiment
     * in this pool.
     */
    override fun hasAssignmentInPool(pool: ClientExperimentPool) = assignedClientExperiments
        .map(::stripExperimentControlValue)
        .intersect(pool.experiments.orEmpty().map { it.name })
        .any()

    override var clientExperimentResponse: ClientExperimentsResponse?
        get() = responseStorage.getClientExperimentsResponse()
        set(value) {
            responseStorage.setClientExperimentsResponse(value)
            // Pruning runs only for a non-null response; storing null leaves the assignment set
            // untouched.
            value?.let(::clearStaleAssignments)
        }

    /**
     * Called when a client experiment response is stored.
     *
     * @param clientExperimentResponse
     */
    private fun clearStaleAssignments(clientExperimentResponse: ClientExperimentsResponse) {
        val validExperiments = clientExperimentResponse.pools.orEmpty()
            .map { it.experiments.orEmpty() }.flatten().map { it.name }
        val currentAssignments = assignmentStorage.clientExperimentAssignmentValues.toMutableSet()
        // A value stays only if its stripped form names an experiment in the new response, e.g.
        // with names [a] the values "a" and "a-c" stay while "b" is dropped.
        currentAssignments.removeAll { stripExperimentControlValue(it) !in validExperiments }
        assignmentStorage.clientExperimentAssignmentValues = currentAssignments
    }

    /**
     * Marks the assignments of experiments that the server no longer lists as unassigned.
     *
     * @param serverExperiments
     */
    override fun clearStaleAssignments(serverExperiments: List<String>) {
        // Values found in serverExperiments, with or without the "-c" suffix, are kept; the rest
        // are mapped back through the current response to their experiment and pool and reset
        // through storeAssignment, which also restamps the pool. Values whose experiment is
        // missing from the response stay as they are, and for duplicate names the last pair wins.
        val allExperimentWithPools = allExperimentWithPools()
        allExperimentWithPools
            .associateBy { it.first.name }
            .let {
                assignmentStorage.clientExperimentAssignmentValues
                    .filter { it !in serverExperiments && stripExperimentControlValue(it) !in serverExperiments }
                    .mapNotNull { item -> it[stripExperimentControlValue(item)] }
                    .forEach {
                        storeAssignment(ExperimentAssignment.UNASSIGNED, it.first, it.second)
                    }
            }
    }

    companion object {
        private val EXPIRE_TIME_MILLIS = TimeUnit.HOURS.toMillis(24)
    }
}
