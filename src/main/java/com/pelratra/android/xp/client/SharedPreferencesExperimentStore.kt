/*
 * Stores experiment assignment values and per-pool timestamps in one private SharedPreferences
 * file. Writes are applied asynchronously.
 */
package com.pelratra.android.xp.client

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesExperimentStore(private val context: Context) : ExperimentStore {

    companion object {
        private const val PREFERENCES_NAME = "CLIENT_EXPERIMENT_PREFERENCES"
        private const val KEY_CLIENT_EXPERIMENT_VALUES = "KEY_CLIENT_EXPERIMENT_VALUES"
    }

    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override var clientExperimentAssignmentValues: Set<String>
        get() {
            return preferences.getStringSet(KEY_CLIENT_EXPERIMENT_VALUES, emptySet())!!
        }
        set(values) {
            // apply() persists in the background, but later reads through preferences see the new
            // set at once.
            preferences.edit().putStringSet(KEY_CLIENT_EXPERIMENT_VALUES, values).apply()
        }

    override fun getPoolExperimentAssignmentTimestamp(poolName: String): Long? {
        // 0 doubles as the missing marker, so a stored timestamp of 0 also reads back as null.
        val timestamp = preferences.getLong(poolName, 0)
        return if (timestamp == 0L) null else timestamp
    }

    override fun setPoolExperimentAssignmentTimestamp(poolName: String, timestamp: Long) {
        preferences.edit().putLong(poolName, timestamp).apply()
    }
}
