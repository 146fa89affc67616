/*
 * Gson-mapped entry for one experiment, holding its targeting string, weight and control share.
 */
package com.pelratra.android.core.experiments

import com.google.gson.annotations.SerializedName

data class ClientExperiment(
        @SerializedName("name") val name: String?,
        @SerializedName("targeting") val targetingString: String?,
        @SerializedName("weight") val weight: Double,
        @SerializedName("control") val control: Double
)
