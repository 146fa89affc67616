/*
 * Onboarding tracking payload whose single eventObject enum is written to JSON as its value
 * string, e.g. SKIP becomes skip.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoOnboardingPayload(
    val eventObject: VestigoOnboardingPayloadEventObject
) : VestigoPayload {

    companion object {
        private const val PROP_EVENT_OBJECT = "eventObject"
    }

    override fun toJson() = JSONObject().apply {
        put(PROP_EVENT_OBJECT, eventObject.value)
    }
}
