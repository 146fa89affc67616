package com.pelratra.android.core.vestigo.model

import org.json.JSONObject

/**
 * Information about size of a window when an event takes place:
 *   - **width**: width of the window.
 *   - **height**: height of the window.
 *
 * No validations are done over the properties and they are all optional; null values
 * are left out of the JSON.
 */
data class VestigoEventContextWindowSize(
    val width: Int?,
    val height: Int?,
) {

    /**
     * When both sizes are null this returns an empty object, which the client still attaches. Zero
     * or negative values are written unchanged.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.putOpt(PROP_WIDTH, width)
        json.putOpt(PROP_HEIGHT, height)

        return json
    }

    companion object {
        private const val PROP_WIDTH = "width"
        private const val PROP_HEIGHT = "height"
    }
}
