/*
 * Builds the JSON body for an action on an explore destination page: event object and value, plus
 * an optional list position and hotel id under the short keys pos and hid.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoExploreDestinationPageActionPayload(
    val eventObject: String?,
    val eventValue: String?,
    val position: Int?,
    val hotelId: String?
) : VestigoPayload {

    companion object {
        private const val PROP_EVENT_OBJECT = "eventObject"
        private const val PROP_EVENT_VALUE = "eventValue"
        private const val PROP_POSITION = "pos"
        private const val PROP_HOTEL_ID = "hid"
    }

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put(PROP_EVENT_OBJECT, eventObject)
            put(PROP_EVENT_VALUE, eventValue)
            // putOpt skips nulls, so pos and hid appear only when set; position 3 is written as
            // the number 3.
            putOpt(PROP_POSITION, position)
            putOpt(PROP_HOTEL_ID, hotelId)
        }
    }
}
