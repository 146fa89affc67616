/*
 * Wraps a launch action as a single-key JSON object.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoLaunchModePayload(
    val action: String?,
) : VestigoPayload {

    override fun toJson() = JSONObject().apply {
        // A null action leaves the key out, since org.json's put removes null mappings.
        put(PROP_ACTION, action)
    }

    companion object {
        private const val PROP_ACTION = "action"
    }
}
