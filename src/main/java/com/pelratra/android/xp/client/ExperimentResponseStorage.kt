package com.pelratra.android.xp.client

import com.pelratra.android.core.experiments.ClientExperimentsResponse

/**
 * Storage for client experiment API responses. Also see [ExperimentStore].
 */
interface ExperimentResponseStorage {

    /**
     * Null is accepted and replaces the cached response.
     */
    fun setClientExperimentsResponse(response: ClientExperimentsResponse?): Unit
    /**
     * Null only when no cached, file or asset response can be loaded.
     */
    fun getClientExperimentsResponse(): ClientExperimentsResponse?
}
