/*
 * Builds the promoted hotel event payload as a JSON object from three nullable strings, with the
 * result id written under the key hotelId.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoPromotedHotelPayload(val eventObject: String?,
                                       val eventValue: String?,
                                       val resultId: String?) : VestigoPayload {

    companion object {
        const val EVENT_VALUE_SHOW = "show"

        private const val PROP_HOTEL_ID = "hotelId"
        private const val PROP_EVENT_OBJECT = "eventObject"
        private const val PROP_EVENT_VALUE = "eventValue"
    }

    override fun toJson() = JSONObject().apply {
        // org.json's put removes the key when given null, so a null eventObject or eventValue is
        // left out, just as putOpt leaves out a null hotel id.
        put(PROP_EVENT_OBJECT, eventObject)
        put(PROP_EVENT_VALUE, eventValue)
        putOpt(PROP_HOTEL_ID, resultId)
    }
}
