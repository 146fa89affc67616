/*
 * Gson-mapped top-level response listing experiment pools; the list may be null.
 */
package com.pelratra.android.core.experiments

import com.google.gson.annotations.SerializedName

data class ClientExperimentsResponse(
        @SerializedName("pools") val pools: List<ClientExperimentPool>?
)
