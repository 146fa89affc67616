/*
 * Tracking payload for price calendar events, serialized to JSON by toJson.
 */
package com.pelratra.android.dateselector.flights.pricecalendar

import com.pelratra.android.core.vestigo.model.payload.VestigoPayload
import org.json.JSONObject

data class PriceCalendarTrackingPayload(
        val eventObject: String,
        val eventValue: String,
        val id: String? = null
) : VestigoPayload {

    companion object {
        private const val PROP_EVENT_OBJECT = "eventObject"
        private const val PROP_EVENT_VALUE = "eventValue"
        private const val PROP_ID = "id"
    }

    override fun toJson(): JSONObject = JSONObject().apply {
        put(PROP_EVENT_OBJECT, eventObject)
        put(PROP_EVENT_VALUE, eventValue)
        // putOpt skips a null value, so the id key is absent from the JSON when no id was given.
        putOpt(PROP_ID, id)
    }
}
