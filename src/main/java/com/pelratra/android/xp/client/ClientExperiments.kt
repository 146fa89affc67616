package com.pelratra.android.xp.client

import com.pelratra.android.core.session.Session
import java.io.IOException

/**
 * Interface describing a type capable of accepting session changes and verifying existence of client side
 * experiments in the current assignment group.
 */
interface ClientExperiments {
    /**
     * Updates the experiment assignments for the provided session.
     */
    fun update(session: Session)

    /**
     * @return True if the provided experiment name is currently in the set of assigned experiments.
     */
    @Throws(IOException::class)
    fun hasExperimentEnabled(experimentName: String): Boolean

    /**
     * @return The set of client assigned experiment assignments.
     */
    val assignedClientExperiments: Set<String>
}
