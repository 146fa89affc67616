package com.pelratra.android.frontdoor.network.layout.model

import com.google.gson.annotations.SerializedName

/**
 * Response model containing polling configuration and status
 */
class PollingResponse(
    @SerializedName("pollingStatus")
    val pollingStatus: PollingStatus? = null,
    @SerializedName("units")
    val units: Map<String, UnitEntry>? = null,
    @SerializedName("indexes")
    val indexes: ProductIndexes? = null
)
