/*
 * Gson-mapped payload pairing the experiment list with loosely typed config overrides keyed by
 * name.
 */
package com.pelratra.android.core.experiments

import com.google.gson.annotations.SerializedName

data class ExperimentConfig (

        @SerializedName("experiments")
        val experiments: List<Experiment>? = null,

        @SerializedName("configOverrides")
        val configOverrides: Map<String, Any>? = null

)
