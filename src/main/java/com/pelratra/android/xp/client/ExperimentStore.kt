/*
 * Persists the client's assigned experiment values and a per-pool assignment timestamp, which is
 * null when never set.
 */
package com.pelratra.android.xp.client

interface ExperimentStore {
    var clientExperimentAssignmentValues: Set<String>
    fun getPoolExperimentAssignmentTimestamp(poolName: String): Long?
    fun setPoolExperimentAssignmentTimestamp(poolName: String, timestamp: Long)
}
