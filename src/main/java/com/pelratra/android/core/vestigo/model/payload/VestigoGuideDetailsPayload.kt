/*
 * Serializes the guide id under the guideId key; putting a null id leaves the key out rather than
 * writing null.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

/**
 * Payload carrying the id of a guide.
 */
internal class VestigoGuideDetailsPayload(
    private val guideId: String?
) : VestigoPayload {

    companion object {
        const val PARAM_GUIDE_ID = "guideId"
    }

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put(PARAM_GUIDE_ID, guideId)
        }
    }
}
