/*
 * Serializes the type and id of an explore destination page into a JSONObject under the keys
 * destType and destId; with org.json, a null value leaves its key out.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoExploreDestinationPagePayload(
    val destinationType: String?,
    val destinationId: String?
) : VestigoPayload {

    companion object {
        private const val PROP_DESTINATION_TYPE = "destType"
        private const val PROP_DESTINATION_ID = "destId"
    }

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put(PROP_DESTINATION_TYPE, destinationType)
            put(PROP_DESTINATION_ID, destinationId)
        }
    }
}
