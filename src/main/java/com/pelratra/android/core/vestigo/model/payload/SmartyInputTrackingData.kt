/*
 * Turns an input's location and type into a JSON object whose keys match the field names.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class SmartyInputTrackingData(
    val location: String?,
    val type: String?
) {
    fun toJson(): JSONObject {
        return JSONObject().apply {
            // A null location or type is put as null, which leaves that key out of the object.
            put(PROP_LOCATION, location)
            put(PROP_TYPE, type)
        }
    }

    companion object {
        private const val PROP_LOCATION = "location"
        private const val PROP_TYPE = "type"
    }
}
