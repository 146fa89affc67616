/*
 * Feed request body: features and client state default to fresh instances, while pollingId stays
 * null unless a caller passes one.
 */
package com.pelratra.android.frontdoor.network.request

import com.google.gson.annotations.SerializedName

data class FrontDoorFeedRequest(
    @SerializedName("features") val features: ClientFeatures? = ClientFeatures(),
    @SerializedName("clientState") val clientState: ClientState? = ClientState(),
    @SerializedName("pollingId") val pollingId: String? = null,
)
