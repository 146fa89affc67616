package com.pelratra.android.frontdoor.network.layout.model

import com.google.gson.annotations.SerializedName

/**
 * Polling status information
 */
class PollingStatus(
    @SerializedName("completed")
    val completed: Boolean = false,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("interval")
    val interval: Int = 0,
    @SerializedName("source")
    val source: UnitSource? = null
)
