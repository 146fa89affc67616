package com.pelratra.android.experiments

import android.content.Context

/**
 * Keeps the server experiment assignments of the latest session: experiment name to assigned
 * value. Each session replaces the stored set; a session without experiments clears it.
 */
object ExperimentAssignments {

    private const val PREFERENCES_NAME = "com.pelratra.android.experiments.ExperimentAssignments"

    @JvmStatic
    fun storeAssignedExperiments(context: Context, experiments: Map<String, String>?) {
        val editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear()
        experiments?.forEach { (name, value) -> editor.putString(name, value) }
        editor.apply()
    }
}
