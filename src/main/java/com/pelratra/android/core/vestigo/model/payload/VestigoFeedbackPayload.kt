/*
 * Holds a feedback event and serialises it as a JSONObject under the keys eventValue, name and
 * errorMsg.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoFeedbackPayload(
    val eventValue: String,
    val name: String,
    val errorMessage: String? = null
) : VestigoPayload {

    companion object {
        private const val PROP_EVENT_VALUE = "eventValue"
        private const val PROP_NAME = "name"
        private const val PROP_ERROR_MESSAGE = "errorMsg"
    }

    override fun toJson() = JSONObject().apply {
        put(PROP_EVENT_VALUE, eventValue)
        putOpt(PROP_NAME, name)
        // putOpt leaves errorMsg out entirely when errorMessage is null, instead of writing JSON
        // null.
        putOpt(PROP_ERROR_MESSAGE, errorMessage)
    }
}
