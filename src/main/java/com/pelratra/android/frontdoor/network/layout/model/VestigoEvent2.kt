/*
 * Holds one tracking event attached to a CardAction: its type, its name, an optional object and
 * value, and a free-form JSON payload. When keys are missing it defaults to an ACTION event with
 * an empty payload.
 */
package com.pelratra.android.frontdoor.network.layout.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.vestigo.model.VestigoEventType

class VestigoEvent2(
    @SerializedName("eventType")
    val eventType: VestigoEventType = VestigoEventType.ACTION,
    @SerializedName("eventName")
    val eventName: String = "",
    @SerializedName("eventObject")
    val eventObject: String? = null,
    @SerializedName("eventValue")
    val eventValue: String? = null,
    @SerializedName("payload")
    val payload: JsonObject = JsonObject()
)
