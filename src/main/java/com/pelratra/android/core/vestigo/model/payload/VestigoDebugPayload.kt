/*
 * Packs session, build and device identifiers into a JSONObject with snake_case keys for a debug
 * tracking event.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoDebugPayload(
    val sessionId: String?,
    val buildVersion: String?,
    val deviceId: String?
) : VestigoPayload {

    companion object {
        private const val PROP_SESSION_ID = "session_id"
        private const val PROP_BUILD_VERSION = "build_version"
        private const val PROP_DEVICE_ID = "device_id"
    }

    override fun toJson(): JSONObject =
        JSONObject().apply {
            // With org.json, put with a null value leaves the key out, so each null field is
            // absent from the output.
            put(PROP_SESSION_ID, sessionId)
            put(PROP_BUILD_VERSION, buildVersion)
            put(PROP_DEVICE_ID, deviceId)
        }
}
