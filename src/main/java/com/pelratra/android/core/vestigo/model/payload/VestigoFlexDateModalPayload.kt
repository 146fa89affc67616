/*
 * Extends the inherited flex-date JSON from the parent interface's toJson with optional depart and
 * return dates under the flexdatemodal event name.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoFlexDateModalPayload(
    val eventValue: FlexDateModalEventValue?,
    val departDate: String? = null,
    val returnDate: String? = null
) : VestigoFlexDatePayload {

    override val eventName: String = EVENT_NAME

    override fun getEventValueJson(): String {
        return eventValue!!.json
    }

    override fun toJson(): JSONObject {
        // Dates are added on top of the inherited keys and left out when null.
        return super.toJson().apply {
            putOpt(PROP_DEPART, departDate)
            putOpt(PROP_RETURN, returnDate)
        }
    }

    companion object {
        const val EVENT_NAME = "flexdatemodal"
        const val PROP_DEPART = "depart"
        const val PROP_RETURN = "return"
    }
}
