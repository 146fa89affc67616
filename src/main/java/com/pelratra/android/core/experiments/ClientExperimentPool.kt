/*
 * Gson-mapped named pool grouping client experiments; either field may be null.
 */
package com.pelratra.android.core.experiments

import com.google.gson.annotations.SerializedName

data class ClientExperimentPool(
        @SerializedName("name") val name: String?,
        @SerializedName("experiments") val experiments: List<ClientExperiment>?
)
