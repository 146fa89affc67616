/*
 * Possible groups; UNASSIGNED maps to no assignment name and so is never reported.
 */
package com.pelratra.android.xp.client

enum class ExperimentAssignment {
    EXPERIMENT, CONTROL, UNASSIGNED
}
