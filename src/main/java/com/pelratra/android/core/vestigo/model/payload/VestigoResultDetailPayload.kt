/*
 * Builds the result detail event payload as a JSON object: the event object and value always
 * appear, while the result id, position and tap source are added only when non-null.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoResultDetailPayload(val eventObject: VestigoResultDetailEventObject,
                                      val eventValue: VestigoResultDetailEventValue,
                                      val resultId: String?,
                                      val resultPosition: Int?,
                                      val tapSource: VestigoStayResultDetailsTapSource? = null) : VestigoPayload {

    companion object {
        const val EVENT_VALUE_SHOW = "show"
        private const val PROP_TAP_SOURCE = "source"
    }

    override fun toJson() = JSONObject().apply {
        put("eventObject", eventObject.json)
        put("eventValue", eventValue.json)
        // The result id is sent under componentId and the position under respos.
        putOpt("componentId", resultId)
        // putOpt skips only null, so a position of 0 is still written as 0.
        putOpt("respos", resultPosition)
        putOpt(PROP_TAP_SOURCE, tapSource?.json)
    }
}
